/*
 * Drives Wi-Fi setup for one Activity on top of WifiHelper. The constructor registers
 * WifiStateReceiver2 and starts a HandlerThread. The receiver reads scanEnabled and forwards
 * events as empty messages to the caller's handler, while ScanTask runs DMS restores on the scan
 * thread. Scan lists keep only results CBoxUtils accepts, wrapped as WifiNetwork and passed to
 * ListSorter on getLevel. The dialog fields are shared with the three dialog listeners, and
 * unregisterWifiReceiver undoes the constructor's registration.
 */
package com.bradara.cbox.services.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.bradara.cbox.R;
import com.bradara.cbox.model.wifi.WifiNetwork;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.ListSorter;
import com.bradara.cbox.util.WifiCipherType;
import com.bradara.cbox.util.WifiConnector;
import com.bradara.cbox.util.WifiHelper;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.MediaLibrary;
import org.videolan.vlc.gui.audio.AudioUtil;

public final class WifiScanner {
    Activity activity;
    /**
     * Receives every message this class, its receiver and its dialog listeners send; the owner of
     * the handler gives each code its meaning.
     */
    Handler handler;
    /**
     * Non-null while a retry dialog exists; DialogCancelListener resets it to null.
     */
    AlertDialog dialog = null;
    DmsManager dmsManager;

    /**
     * When false, WifiStateReceiver2 skips its scan-driven reactions to the enabled and
     * disconnected states.
     */
    boolean scanEnabled;
    
    /**
     * Set by showRetryDialog or markDialogShowing, and cleared only by DialogCancelListener.
     */
    boolean dialogShowing;

    private Handler scanHandler;
    private HandlerThread scanThread;
    
    WifiHelper wifiHelper;

    public WifiScanner(Activity activity_log, Handler handler_msg) {
        this.activity = activity_log;
        this.handler = handler_msg;
        this.dmsManager = DmsManager.getInstance();
        this.wifiHelper = new WifiHelper(this.activity);
        this.scanEnabled = false;
        this.dialogShowing = false;
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        intentFilter.addAction("com.bradara.seach");
        this.activity.registerReceiver(this.wifiReceiver, intentFilter);
        
        // Scan work gets its own looper, so ScanTask never runs on the activity's main thread.
        this.scanThread = new HandlerThread("MyThread");
        this.scanThread.start();
        this.scanHandler = new Handler(this.scanThread.getLooper());
    }

    // mode 0 scans once; mode 1 retries every second until a result list arrives
    public final List getWifiList(int retryCount) {
        // Configured networks are only logged; they do not affect the returned list.
        List configNets = wifiHelper.getConfiguredNetworks();
        if (configNets != null) {
            for (WifiConfiguration configNet : (List<WifiConfiguration>) configNets) {
                Log.i("LoaderService", configNet.toString());
            }
        }
        List wifiNets = new ArrayList();
        List results = null;
        if (retryCount == 0) {
        	results = wifiHelper.scanWifi();
        } else if (retryCount == 1) {
            // Blocks the caller and sleeps a second after each call, even once results arrive, so
            // at least one second passes. Any mode other than 0 or 1 leaves results null and
            // returns an empty list.
            while (results == null) {
                results = wifiHelper.scanWifi();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (results != null) {
            for (ScanResult result : (List<ScanResult>) results) {
                if (CBoxUtils.isCBoxScanResult(result)) {
                    Log.i("LoaderService",
                            new StringBuilder(String.valueOf(result.SSID)).append(" ").append(result.level)
                                    .toString());
                    WifiNetwork wifiNet = new WifiNetwork(result);
                    // The network id holds the signal magnitude: a level of -67 becomes 67.
                    wifiNet.setNetworkId(Math.abs(result.level));
                    wifiNets.add(wifiNet);
                }
            }
            ListSorter listSorter = new ListSorter();
            listSorter.sortBy(wifiNets, "getLevel");
            return wifiNets;
        }
        return wifiNets;
    }

    public final WifiInfo getConnectionInfo() {
        return this.wifiHelper.getConnectionInfo();
    }

    /**
     * Unlike openWifi, this also sets scanEnabled, so the receiver scans once Wi-Fi reports
     * enabled.
     */
    public final void enableScan() {
        this.scanEnabled = true;
        this.wifiHelper.enableWifi();
    }

    /**
     * Clears scanEnabled first, so the disconnect broadcasts that follow send no message 3.
     */
    public final void disableScan() {
        this.scanEnabled = false;
        this.wifiHelper.disableWifi();
    }

    public final boolean connect(String ssid, String pass, WifiCipherType type) {
        // A new WifiConnector is built on each call, around WifiHelper's WifiManager.
        boolean success = new WifiConnector(this.wifiHelper.getWifiManager()).connect(ssid, pass, type);
        Log.i("LoaderService", " success = " + success);
        return success;
    }

    public final boolean isWifiEnabled() {
        return this.wifiHelper.getWifiManager().isWifiEnabled();
    }

    /**
     * Turns Wi-Fi on, without the scan flag that enableScan sets.
     */
    public final void openWifi() {
        this.wifiHelper.enableWifi();
    }

    /**
     * Asks for a new scan; its results come back as SCAN_RESULTS.
     */
    public final void refreshWifiList() {
        this.wifiHelper.scanWifi();
    }

    public final boolean isWifiConnected() {
        return this.wifiHelper.isWifiConnected();
    }

    public final int getWifiState() {
        return this.wifiHelper.getWifiState();
    }

    public final boolean isNetworkConnected() {
        // "connectivity" is Context.CONNECTIVITY_SERVICE; without that service the answer is
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo.State state = connectivityManager.getNetworkInfo(1).getState();
        // CONNECTING also counts, so this can be true before the link is up.
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            return true;
        }
        return false;
    }

    // mode 0 reads the results once; mode 1 retries every second until they arrive
    public final List getScanResultList(int retryCount) {
        // Unlike getWifiList, this reads the latest results without starting a scan, and it sorts
        // even an empty list.
        List wifiNets = new ArrayList();
        List<ScanResult> results = null;
        if (retryCount == 0) {
            results = this.wifiHelper.getWifiManager().getScanResults();
        } else if (retryCount == 1) {
            while (results == null) {
                results = this.wifiHelper.getWifiManager().getScanResults();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (results != null) {
            for (ScanResult result : results) {
                if (CBoxUtils.isCBoxScanResult(result)) {
                    Log.i("LoaderService",
                            new StringBuilder(String.valueOf(result.SSID)).append(" ").append(result.level)
                                    .toString());
                    WifiNetwork wifiNet = new WifiNetwork(result);
                    wifiNet.setNetworkId(Math.abs(result.level));
                    wifiNets.add(wifiNet);
                }
            }
        }
        ListSorter listSorter = new ListSorter();
        listSorter.sortBy(wifiNets, "getLevel");
        return wifiNets;
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    private BroadcastReceiver wifiReceiver = new WifiStateReceiver2(this);

    public final void unregisterWifiReceiver() {
        this.activity.unregisterReceiver(this.wifiReceiver);
    }

    public final void startScan() {
        Log.i("LoaderService", "seachDms");
        // Removing before posting leaves at most one pending ScanTask; a ScanTask that is already
        // running is not interrupted.
        scanHandler.removeCallbacks(scanRunnable);
        scanHandler.post(scanRunnable);
    }

    private Runnable scanRunnable = new ScanTask(this);

    public final void stopScan() {
        // Only drops a pending run; a ScanTask that is already executing finishes.
        scanHandler.removeCallbacks(scanRunnable);
    }

    public final void showRetryDialog() {
        try {
            // While a dialog exists, further calls do nothing; both buttons cancel it, which
            // reaches DialogCancelListener and clears the field.
            if (this.dialog == null) {
                this.dialogShowing = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.dmsnotfind);
                builder.setTitle(R.string.action);
                builder.setPositiveButton(R.string.research, new RetryClickListener(this));
                builder.setNegativeButton(R.string.changewifi, new CancelClickListener(this));
                this.dialog = builder.create();
                this.dialog.setOnCancelListener(new DialogCancelListener(this));
                this.dialog.show();
            }
        } catch (Exception e) {
            // Errors from building or showing the dialog are printed and swallowed.
            e.printStackTrace();
        }
    }

    public final void loadMedia() {
        // The cache folder is prepared before the media items load.
        AudioUtil.prepareCacheFolder(this.activity);
        MediaLibrary.getInstance(this.activity).loadMediaItems(this.activity);
    }

    // stops reacting to wifi state changes without turning wifi off
    public final void clearScanEnabled() {
        this.scanEnabled = false;
    }

    public final WifiHelper getWifiHelper() {
        return this.wifiHelper;
    }

    public final boolean isDialogShowing() {
        return this.dialogShowing;
    }

    public final void markDialogShowing() {
        this.dialogShowing = true;
    }
}
