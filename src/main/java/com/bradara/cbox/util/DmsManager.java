/*
 * Process-wide singleton that tracks the discovered DLNA media servers, the selected one, and the
 * DMP player through DmpManager. Each search method starts a DmsSearchTask on the shared
 * deviceList and hands it a different callback. DmsRefreshCallback restores a saved choice,
 * DmsSelectCallback picks the first matching device, and DmsUpdateCallback reconciles the choice
 * after a refresh. Each callback changes the selection through setDmsDevice, which notifies the
 * registered DmsChangeListeners. Control events from ControlBridge arrive through DmsEventListener
 * and trigger refreshDevices.
 */
package com.bradara.cbox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.bradara.cbox.services.input.ControlBridge;
import com.bradara.cbox.services.input.ControlListener;

import java.util.ArrayList;
import java.util.List;

public final class DmsManager {

    /**
     * Declared above the static block, so it is already set when that block logs with it.
     */
    static final String TAG = DmsManager.class.getSimpleName();
    private static DmsManager instance;
    com.selnelor.dlna.model.DlnaEvent dmsDevice = null;

    static{
        // Runs once when the class is initialized, loading both native libraries before the
        // singleton is created.
        Log.i(TAG, "load...upnp-1.6.18......b");
        System.loadLibrary("upnp-1.6.18");
        Log.i(TAG, "load...upnp-1.6.18......e");
        System.loadLibrary("dmp-1.0.2");

        instance = new DmsManager();
    }

    /**
     * The lazy branch only runs if the static instance has been cleared; there is no locking.
     */
    public static DmsManager getInstance(){
        if(instance == null){
            instance = new DmsManager();
        }

        return instance;
    }

    /**
     * Shared by reference with every DmsSearchTask and read directly by the callbacks in this
     * package.
     */
    List deviceList = new ArrayList();
    private List listeners = new ArrayList();
    private DmpManager dmpManager = new DmpManager();
    private boolean initialized = false;
    private ControlBridge deviceSearcher = new ControlBridge();
    private ControlListener eventListener = new DmsEventListener(this);

    /**
     * The UDN of the last saved or restored server. DmsUpdateCallback falls back to it when no
     * device is currently selected.
     */
    String selectedUuid = null;

    /**
     * Registering here means every instance receives control events from the moment it is created;
     * finalize unregisters it.
     */
    private DmsManager(){
        deviceSearcher.addListener(eventListener);
    }

    /**
     * Loads the saved UDN from "softinfo" preferences, then searches. DmsRefreshCallback picks the
     * device and reports to the handler with message 10 when any device was found, or 12 when none
     * was.
     */
    public void restoreDmsDevice(Context context, Handler messenger){
        SharedPreferences preferences = context.getSharedPreferences("softinfo", Context.MODE_PRIVATE);
        String uuid = preferences.getString("dms_uuid", "");

        selectedUuid = uuid;
        DmsSearchTask searchTask = new DmsSearchTask(deviceList);
        searchTask.setListener(new DmsRefreshCallback(this, uuid, context, messenger));
        searchTask.execute();
    }

    /**
     * A null device is ignored. commit() writes synchronously. The getUdn() value stored as dms_uuid
     * also becomes selectedUuid.
     */
    public void saveDmsDevice(Context context, com.selnelor.dlna.model.DlnaEvent dmsDevice){
        if(dmsDevice != null){
            SharedPreferences preferences = context.getSharedPreferences("softinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("dms_server", dmsDevice.getFriendlyName());
            editor.putString("dms_uuid", dmsDevice.getUdn());
            editor.commit();
            selectedUuid = dmsDevice.getUdn();
        }
    }

    /**
     * Listeners are called synchronously on the caller's thread, in registration order.
     */
    public void setDmsDevice(com.selnelor.dlna.model.DlnaEvent dmsDevice){
        Logger.debug(TAG, "setmDmsDevice....." + dmsDevice);
        if(dmsDevice != null)
            Logger.debug(TAG, "setmDmsDevice....." + dmsDevice.getFriendlyName());

        this.dmsDevice = dmsDevice;
        for(DmsChangeListener listener : (List<DmsChangeListener>)listeners){
            listener.onDmsChanged();
        }
    }

    /**
     * Duplicates are ignored, so a listener is notified once per change.
     */
    public void addListener(DmsChangeListener listener){
        if(listeners != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void removeListener(DmsChangeListener listener){
        if(listeners != null){
            listeners.remove(listener);
        }
    }

    public boolean hasDmsDevice(){
        return (dmsDevice != null);
    }

    /**
     * Reached from DmsEventListener on control events.
     */
    public void refreshDevices(){
        DmsSearchTask searchTask = new DmsSearchTask(deviceList);
        searchTask.setListener(new DmsUpdateCallback(this));
        searchTask.execute();
    }

    /**
     * Clearing is deferred through CallbackTask so the list and the selection are reset on the
     * main thread.
     */
    public void clearDeviceList(){
        Logger.debug(TAG, "clearDeviceList....");
        CallbackTask callbackTask = new CallbackTask();
        callbackTask.setListener(new ClearDevicesCallback(this));
        callbackTask.execute();
    }

    /**
     * The ConnectCallback receives 1 when any device was found and 0 otherwise, whether or not a
     * matching device was selected.
     */
    public void searchDevices(ConnectCallback callback){

        DmsSearchTask searchTask = new DmsSearchTask(deviceList);
        searchTask.setListener(new DmsSelectCallback(this, callback));
        searchTask.execute();
    }

    public com.selnelor.dlna.model.DlnaEvent getDmsDevice() {
        return dmsDevice;
    }

    public DmpManager getDmpManager(){
        return dmpManager;
    }

    /**
     * Stops the player and detaches the control listener if this instance is ever
     * garbage-collected.
     */
    @Override
    protected void finalize() throws Throwable {
        dmpManager.stopDmp();
        deviceSearcher.removeListener(eventListener);
        super.finalize();
    }





}
