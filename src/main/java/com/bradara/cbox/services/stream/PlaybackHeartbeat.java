/*
 * Starts fast playback of an HTTP stream on the current device and keeps that playback alive with
 * periodic heartbeats. fastPlay builds a UDP URL from the local Wi-Fi address and the next port in
 * CBoxUtils.eventList, asks the native layer to play the HTTP URL to it, and keeps the returned
 * result and the UDP URL. sendHeartBeat passes both back on every call, so fastPlay should run
 * before the heartbeat starts. When the instance is disabled, the public methods do nothing beyond
 * fastPlay returning its argument.
 */
package com.bradara.cbox.services.stream;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;

import com.bradara.cbox.services.input.model.TransportState;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;
import com.bradara.easycontrol.EasyControlNative;

import java.util.Iterator;
import java.util.List;

import org.videolan.vlc.VLCApplication;

public final class PlaybackHeartbeat {
    private static final String logTag = PlaybackHeartbeat.class.getSimpleName();

    private EasyControlNative easyControlNative;
    private boolean enabled;
    private DmsManager deviceManager;

    private String fastPlayResult;

    private String httpUrl;
    private String udpUrl;

    private CountDownTimer playbackHeartbeatTimer;

    // Last port handed out by nextPort(); shared by all instances.
    private static int currentPort = -1;

    public PlaybackHeartbeat(boolean enabled) {
        easyControlNative = null;
        this.enabled = false;
        deviceManager = null;
        httpUrl = "";
        udpUrl = "";
        fastPlayResult = "";

        easyControlNative = EasyControlNative.getInstance();
        deviceManager = DmsManager.getInstance();
        playbackHeartbeatTimer = new HeartbeatTimer(this);
        this.enabled = enabled;
    }

    private String buildUdpUrl(Context context, String httpUrl) {
        // httpUrl only feeds the log line; the URL itself is built from the Wi-Fi address and a
        // port.
        if (context == null || httpUrl == null) {
            throw new NullPointerException();
        }

        Logger.debug(logTag, "buildUdpUrlFromHttpUrl...httpUrl = " + httpUrl);

        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            int ipInt = wifiInfo.getIpAddress();
            String ipAddress = CBoxUtils.intToIp(ipInt);
            Logger.debug(logTag, "ipAddress == " + ipAddress);
            // With no ports listed, udpUrl keeps its previous value, which is empty on a fresh
            // instance.
            if (CBoxUtils.eventList != null && (CBoxUtils.eventList.size() > 0)) {
                int port = nextPort();
                Logger.debug(logTag, "port == " + port);
                udpUrl = new StringBuilder("udp://@").append(ipAddress).append(":")
                        .append(port).toString();
            }

            Logger.debug(logTag, "mUdpUrl = " + udpUrl);
        } catch (NullPointerException e) {
            throw new NullPointerException();
        }

        return udpUrl;
    }

    // Picks the first port above the last one used, wrapping around to the first port in the list.
    private static int nextPort() {
        // Worked example with the list [5000, 6000]: starting at -1 it returns 5000, then 6000,
        // then finds nothing above 6000 and falls back to the first entry, 5000. An empty list
        // returns -1.
        int i = -1;
        Iterator<Integer> iterator;
        iterator = ((List<Integer>) CBoxUtils.eventList).iterator();
        for (; iterator.hasNext(); ) {
            int j = iterator.next().intValue();
            if (i == -1)
                i = j;
            if (j > currentPort) {
                currentPort = j;
                return j;
            }

        }

        currentPort = i;
        return i;
    }

    public final String fastPlay(String httpUrl) {
        // Disabled: returns the argument unchanged. Enabled with no native instance or device
        // manager, or with no device: returns an empty string. Otherwise: returns the UDP URL the
        // stream was sent to.
        if (!this.enabled) ;
        else if (easyControlNative == null || deviceManager == null) {
            httpUrl = "";
        } else {
            com.selnelor.dlna.model.DlnaEvent dms = deviceManager.getDmsDevice();
            if (dms != null) {
                this.httpUrl = httpUrl;
                udpUrl = buildUdpUrl(VLCApplication.getAppContext(), httpUrl);
                // The native result is kept for sendHeartBeat, which sends it with every
                // heartbeat.
                fastPlayResult = easyControlNative.dmcEasyFastPlay(dms.getUdn(), this.httpUrl,
                        udpUrl);
                httpUrl = udpUrl;
            } else {
                httpUrl = "";
            }
        }
        return httpUrl;
    }

    public final void startHeartbeat() {
        if (!this.enabled) ;
        else {
            // Cancelling first makes a repeat call restart the 50-second count instead of letting
            // the old count run on.
            stopHeartbeat();
            playbackHeartbeatTimer.start();
        }
    }

    public final void sendHeartBeat(TransportState transportStat) {
        if (!this.enabled) ;
        else {
            if (easyControlNative == null || deviceManager == null) {
                return;
            }

            com.selnelor.dlna.model.DlnaEvent dms = deviceManager.getDmsDevice();
            // With no device, the heartbeat is skipped silently while the timer keeps running.
            if (dms != null) {
                int ret = easyControlNative.heartBeat(dms.getUdn(), fastPlayResult, udpUrl,
                        transportStat);
                Logger.debug(logTag, "heartBeat...ret = " + ret);
            }
        }
    }

    public final void stopHeartbeat() {
        if (!this.enabled) ;
        else {
            playbackHeartbeatTimer.cancel();
        }
    }

}
