package com.bradara.box;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the box's Wi-Fi (a device that cannot be had) as the phone's Wi-Fi stack sees it: a
 * Robolectric shadow of WifiManager, registered in robolectric.properties. In range are the box's
 * access points (2.4G and 5.8G, each while its switch is on) and a neighbour's, from the plain data
 * file stubs/box/wifi.properties. Joining a network (addNetwork, enableNetwork) with its right key
 * connects the phone, at {@link #PHONE_ADDRESS}, and sends Android's connectivity broadcasts
 * (sticky, as Android sends them); a wrong key does not connect. Turning Wi-Fi on passes through
 * "enabling", then joins a saved network in range, as phones do. Every WifiManager of the app sees
 * the one state, which is kept per test. The box's QR code (its Wi-Fi settings, Base64-encoded
 * twice after "index.htm?") comes as text or as an image for the camera stand-in.
 */
@Implements(WifiManager.class)
public class ShadowBoxWifiManager extends ShadowWifiManager {
    /** The phone's address on the box's Wi-Fi (wlan0 in the test network namespace). */
    public static final String PHONE_ADDRESS = "10.9.0.2";
    /** The box's bands, then the neighbour's network. */
    private static final String[] NETWORKS = {"24", "58", "other"};
    private static final int[] FREQUENCIES = {2437, 5745, 2462};

    private static Application app;
    private static Properties box;
    private static int state;
    private static long enablingSince;
    private static String connected;
    private static int connectedId;
    private static boolean outOfRange;
    private static final Map<Integer, WifiConfiguration> saved = new LinkedHashMap<>();
    private static int nextId;

    /** The state of the running test, read from the data file at its first use. */
    private static synchronized void ensure() {
        Application current = RuntimeEnvironment.getApplication();
        if (app == current) {
            return;
        }
        app = current;
        box = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(new File(Box.DIR, "wifi.properties")),
                StandardCharsets.UTF_8)) {
            box.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        state = WifiManager.WIFI_STATE_ENABLED;
        connected = null;
        outOfRange = false;
        saved.clear();
        nextId = 0;
        publish();
    }

    /** Changes a value of the data file for this test, e.g. set("24.switch", "0"). */
    public static synchronized void set(String key, String value) {
        ensure();
        box.setProperty(key, value);
    }

    /** A network's name or key: ssid("24"), key("58"). */
    public static synchronized String ssid(String network) {
        ensure();
        return box.getProperty(network + ".ssid");
    }

    public static synchronized String key(String network) {
        ensure();
        return box.getProperty(network + ".key", "");
    }

    /** The phone as a user who joined that network before: saved with its key, and connected. */
    public static synchronized void joined(String network) {
        ensure();
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid(network) + "\"";
        config.preSharedKey = key(network).isEmpty() ? null : "\"" + key(network) + "\"";
        config.networkId = nextId++;
        saved.put(config.networkId, config);
        join(config);
    }

    /** Turns the phone's Wi-Fi on or off, as the system's Wi-Fi switch does. */
    public static synchronized void enable(boolean on) {
        ensure();
        if (on && state != WifiManager.WIFI_STATE_ENABLED && state != WifiManager.WIFI_STATE_ENABLING) {
            int previous = state;
            state = WifiManager.WIFI_STATE_ENABLING;
            enablingSince = System.currentTimeMillis();
            broadcastState(previous);
            new Handler(Looper.getMainLooper()).postDelayed(() -> settle(true), 300);
        } else if (!on && state != WifiManager.WIFI_STATE_DISABLED) {
            disconnect();
            int previous = state;
            state = WifiManager.WIFI_STATE_DISABLED;
            broadcastState(previous);
        }
    }

    /** The box's access points go out of range (the phone loses them) or come back (it joins again). */
    public static synchronized void setOutOfRange(boolean out) {
        ensure();
        outOfRange = out;
        if (out && connected != null && !connected.equals("other")) {
            disconnect();
        } else if (!out) {
            autoJoin();
        }
    }

    /** The text of the box's QR code. */
    public static synchronized String qrText() {
        ensure();
        StringBuilder settings = new StringBuilder();
        for (String band : new String[] {"24", "58"}) {
            settings.append(settings.length() == 0 ? "" : "&").append("ssid").append(band).append('=')
                    .append(ssid(band)).append("&pass").append(band).append('=').append(key(band))
                    .append("&switch").append(band).append('=').append(box.getProperty(band + ".switch"));
        }
        byte[] once = Base64.encode(settings.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "http://" + Box.ADDRESS + "/index.htm?" + Base64.encodeToString(once, Base64.NO_WRAP);
    }

    /** A QR code as a camera frame, e.g. the box's ({@link #qrText()}): a PNG written to the given file. */
    public static File qrFrame(String text, File png) throws IOException, WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        png.getParentFile().mkdirs();
        ImageIO.write(image, "png", png);
        return png;
    }

    @Implementation
    @Override
    protected boolean setWifiEnabled(boolean on) {
        enable(on);
        return true;
    }

    @Implementation
    @Override
    protected boolean isWifiEnabled() {
        return getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    @Implementation
    @Override
    protected int getWifiState() {
        ensure();
        settle(false);
        return state;
    }

    @Implementation
    @Override
    protected WifiInfo getConnectionInfo() {
        synchronized (ShadowBoxWifiManager.class) {
            ensure();
            WifiInfo info = ShadowWifiInfo.newInstance();
            ShadowWifiInfo shadow = Shadow.extract(info);
            if (connected == null) {
                shadow.setSupplicantState(SupplicantState.DISCONNECTED);
                return info;
            }
            int i = index(connected);
            shadow.setSSID(ssid(connected));
            shadow.setBSSID(bssid(i));
            shadow.setNetworkId(connectedId);
            shadow.setRssi(Integer.parseInt(box.getProperty(connected + ".level")));
            shadow.setFrequency(FREQUENCIES[i]);
            shadow.setSupplicantState(SupplicantState.COMPLETED);
            try {
                shadow.setInetAddress(InetAddress.getByName(PHONE_ADDRESS));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return info;
        }
    }

    @Implementation
    @Override
    protected List<ScanResult> getScanResults() {
        List<ScanResult> results = new ArrayList<>();
        synchronized (ShadowBoxWifiManager.class) {
            ensure();
            if (state != WifiManager.WIFI_STATE_ENABLED) {
                return results;
            }
            for (int i = 0; i < NETWORKS.length; i++) {
                if (inRange(NETWORKS[i])) {
                    results.add(ShadowScanResult.newInstance(ssid(NETWORKS[i]), bssid(i),
                            key(NETWORKS[i]).isEmpty() ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]",
                            Integer.parseInt(box.getProperty(NETWORKS[i] + ".level")), FREQUENCIES[i]));
                }
            }
        }
        return results;
    }

    @Implementation
    @Override
    protected boolean startScan() {
        if (!isWifiEnabled()) {
            return false;
        }
        post(() -> app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)));
        return true;
    }

    @Implementation
    @Override
    protected List<WifiConfiguration> getConfiguredNetworks() {
        synchronized (ShadowBoxWifiManager.class) {
            ensure();
            return new ArrayList<>(saved.values());
        }
    }

    @Implementation
    @Override
    protected int addNetwork(WifiConfiguration config) {
        synchronized (ShadowBoxWifiManager.class) {
            ensure();
            WifiConfiguration copy = new WifiConfiguration(config);
            copy.networkId = nextId++;
            saved.put(copy.networkId, copy);
            return copy.networkId;
        }
    }

    @Implementation
    @Override
    protected boolean removeNetwork(int netId) {
        synchronized (ShadowBoxWifiManager.class) {
            ensure();
            return saved.remove(netId) != null;
        }
    }

    /** With attemptConnect the phone leaves its network and tries this one, as Android does. */
    @Implementation
    @Override
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        synchronized (ShadowBoxWifiManager.class) {
            ensure();
            WifiConfiguration config = saved.get(netId);
            if (config == null) {
                return false;
            }
            if (attemptConnect) {
                new Handler(Looper.getMainLooper()).post(() -> join(config));
            }
            return true;
        }
    }

    private static synchronized void settle(boolean now) {
        if (state == WifiManager.WIFI_STATE_ENABLING && (now || System.currentTimeMillis() - enablingSince >= 300)) {
            state = WifiManager.WIFI_STATE_ENABLED;
            broadcastState(WifiManager.WIFI_STATE_ENABLING);
            autoJoin();
        }
    }

    private static synchronized void join(WifiConfiguration config) {
        if (state != WifiManager.WIFI_STATE_ENABLED) {
            return;
        }
        String ssid = config.SSID != null && config.SSID.startsWith("\"")
                ? config.SSID.substring(1, config.SSID.length() - 1) : config.SSID;
        String network = null;
        for (String n : NETWORKS) {
            if (network == null && ssid(n).equals(ssid) && inRange(n)) {
                network = n;
            }
        }
        boolean right = network != null && rightKey(config, network);
        if (right && network.equals(connected)) {
            return;
        }
        if (connected != null) {
            disconnect();
        }
        if (right) {
            connected = network;
            connectedId = config.networkId;
            broadcastNetwork(publish());
        }
    }

    private static boolean rightKey(WifiConfiguration config, String network) {
        String key = key(network);
        String given = config.preSharedKey != null ? config.preSharedKey : config.wepKeys[0];
        return key.isEmpty() ? given == null : ("\"" + key + "\"").equals(given);
    }

    private static void autoJoin() {
        if (state != WifiManager.WIFI_STATE_ENABLED || connected != null) {
            return;
        }
        for (WifiConfiguration config : new ArrayList<>(saved.values())) {
            join(config);
            if (connected != null) {
                return;
            }
        }
    }

    private static void disconnect() {
        if (connected != null) {
            connected = null;
            broadcastNetwork(publish());
        }
    }

    private static boolean inRange(String network) {
        return "1".equals(box.getProperty(network + ".switch")) && (network.equals("other") || !outOfRange);
    }

    private static int index(String network) {
        for (int i = 0; i < NETWORKS.length; i++) {
            if (NETWORKS[i].equals(network)) {
                return i;
            }
        }
        return -1;
    }

    private static String bssid(int index) {
        return "02:1f:8a:00:00:0" + index;
    }

    /** Tells the connectivity service the Wi-Fi network's state; returns it. */
    private static NetworkInfo publish() {
        ShadowConnectivityManager connectivity = Shadow.extract(app.getSystemService(ConnectivityManager.class));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE,
                "MOBILE", false));
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", connected != null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(connected != null ? wifi : null);
        return wifi;
    }

    private static NetworkInfo networkInfo(int type, String typeName, boolean up) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, up, up);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    private static void broadcastState(int previous) {
        Intent intent = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, state)
                .putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, previous);
        post(() -> app.sendStickyBroadcast(intent));
    }

    private static void broadcastNetwork(NetworkInfo info) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, connected == null);
        if (connected != null) {
            intent.putExtra(WifiManager.EXTRA_BSSID, bssid(index(connected)));
        }
        post(() -> {
            app.sendStickyBroadcast(intent);
            app.sendStickyBroadcast(connectivity);
        });
    }

    /** Android's Wi-Fi service works on the main thread; a broadcast is kept (sticky) when it is sent. */
    private static void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
