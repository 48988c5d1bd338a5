/*
 * One retry of the device search for LoaderHandler: it raises the activity's scanState counter by
 * one, then restarts the device scan and the Wi-Fi scan.
 */
package com.bradara.cbox.ui.loader;

final class RetryRunnable implements Runnable {
    final LoaderHandler handler;

    RetryRunnable(LoaderHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        LoaderActivity activity = handler.activity;
        activity.scanState = activity.scanState + 1;
        handler.activity.startDeviceScan();
        handler.activity.wifiManager.startScan();
    }
}
