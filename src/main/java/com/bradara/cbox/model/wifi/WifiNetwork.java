package com.bradara.cbox.model.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * Wraps one scan result. networkId starts at 0 and changes only through setNetworkId.
 */
public final class WifiNetwork {
    private ScanResult scanResult;
    private WifiConfiguration config = null;
    private int networkId;

    public WifiNetwork(ScanResult result) {
        this.scanResult = result;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    /**
     * The signal level without its sign, as set through setNetworkId: the Wi-Fi lists sort by it.
     */
    public int getLevel() {
        return networkId;
    }

}
