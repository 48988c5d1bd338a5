/*
 * Starts and stops the native DLNA player client on behalf of DmsManager. startDmp and restartDmp
 * both go through createDmp, which tears down an existing instance first, sets the Wi-Fi IPv4
 * address on the native side, and then creates the client. stopDmp goes through destroyDmp. Every
 * change of the created flag to false also asks DmsManager to clear its device list, so the device
 * list and the selection never outlive the player. The public entry points are synchronized on
 * this manager.
 */
package com.bradara.cbox.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.selnelor.dlna.dmp.DMPNative;
import com.selnelor.dlna.dmp.DMPNativeExt;

import org.videolan.vlc.VLCApplication;

/**
 * Owns the DMP native instance. dmpCreated is true only after dmp.create() succeeds, and every destroy
 * path resets it.
 */
public final class DmpManager {

    private static final String TAG = DmpManager.class.getSimpleName();
    private com.selnelor.dlna.dmp.DmpClient dmp = null;
    private boolean dmpCreated = false;

    /**
     * Setting false schedules DmsManager.clearDeviceList, which empties the list and the selection
     * asynchronously through CallbackTask.
     */
    private void setDmpCreated(boolean dmpCreated){
        this.dmpCreated = dmpCreated;
        if(!dmpCreated) DmsManager.getInstance().clearDeviceList();
    }

    /**
     * Pushes the current Wi-Fi IPv4 address, in dotted form, to the native layer. It must run
     * before each dmp.create() so the native side binds to that interface.
     */
    private static void setDmpIpAddress(){
        Logger.debug(TAG, "setDmpIPAddress...");
        WifiManager wifiManager = (WifiManager)VLCApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String address = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        final DMPNativeExt dmpExl = DMPNativeExt.getInstance();
        dmpExl.DmpSetIPV4Address(address);
    }

    /**
     * Returns whether the player ended up created. A failed create logs the exception and returns
     * false.
     */
    private boolean createDmp() {

        Logger.debug(TAG, "createDmp...");

        if (dmp == null) {
            dmp = new com.selnelor.dlna.dmp.DmpClient(DMPNative.getInstance());
        }

        // An already-created instance is destroyed first, which also clears the device list, so
        // calling start twice behaves as a restart.
        if (dmpCreated) {
            this.destroyDmp();
        }

        if (dmp != null && !dmpCreated) {
            try {
                Log.i(TAG, "begin create...");
                setDmpIpAddress();
                dmp.create();
                Log.i(TAG, "end create...");
                setDmpCreated(true);
            } catch (com.selnelor.dlna.exception.DmcException e) {
                e.printStackTrace();
            } catch (com.selnelor.dlna.exception.DmcStateException e) {
                e.printStackTrace();
            } catch (com.selnelor.dlna.exception.DmcResourceException e) {
                e.printStackTrace();
                //destroy old Dmp according to exception info
                Logger.warn(TAG, "DMP alread running...now, destroy it...and restart.");
                try {
                    dmp.destroy();
                } catch (com.selnelor.dlna.exception.DmcStateException e1) {
                    e1.printStackTrace();
                } catch (com.selnelor.dlna.exception.DmcException e1) {
                    e1.printStackTrace();
                }
                // At this point dmpCreated is false, so this skips a second native destroy but
                // still clears the device list.
                destroyDmp();
                try {
                    setDmpIpAddress();
                    dmp.create();
                    setDmpCreated(true);
                } catch (com.selnelor.dlna.exception.DmcException e1) {
                    e1.printStackTrace();
                } catch (com.selnelor.dlna.exception.DmcStateException e1) {
                    e1.printStackTrace();
                } catch (com.selnelor.dlna.exception.DmcResourceException e1) {
                    e1.printStackTrace();
                    destroyDmp();
                }
            }
            Log.i(TAG, "end createDmp exceptions......");
        }

        return dmpCreated;
    }

    /**
     * Always returns true and always clears dmpCreated, even when destroy() throws or nothing was
     * created.
     */
    private boolean destroyDmp() {
        Logger.debug(TAG,"destroyDmp...");
        if (this.dmp != null && dmpCreated) {
            Logger.debug(TAG,"destroyDmp...1 " + dmpCreated);
            try {
                dmp.destroy();
            } catch (com.selnelor.dlna.exception.DmcStateException e) {
                e.printStackTrace();
            } catch (com.selnelor.dlna.exception.DmcException e) {
                e.printStackTrace();
            }
        }
        Logger.debug(TAG,"destroyDmp...2 " + dmpCreated);
        setDmpCreated(false);
        return true;
    }

    /**
     * Synchronized so that concurrent start and stop calls cannot interleave create and destroy on
     * the same native client.
     */
    public synchronized boolean startDmp() {
        Logger.debug(TAG, "startDmp...");
        return createDmp();
    }

    public synchronized boolean stopDmp() {
        Logger.debug(TAG, "stopDmp...");
        return destroyDmp();
    }

    /**
     * Same as startDmp, since createDmp already destroys any running instance before creating.
     */
    public synchronized boolean restartDmp(){
        Logger.debug(TAG, "restartDmp...");
        return startDmp();
    }

    public boolean getDmpCreated(){
        return dmpCreated;
    }
}
