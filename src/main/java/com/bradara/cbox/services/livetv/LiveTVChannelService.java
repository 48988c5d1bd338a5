/*
 * Android bound service that keeps one listener registered with DmsManager and one with
 * EasyControlNative for as long as it exists, each listener built around this service. onCreate
 * obtains the DmsManager and ChannelServiceImpl instances and registers both listeners. onDestroy
 * resets the channel service and unregisters them.
 */
package com.bradara.cbox.services.livetv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;
import com.bradara.easycontrol.EasyControlNative;

/**
 * 直播频道服务
 */
public final class LiveTVChannelService extends Service {
    boolean started = false;
    /**
     * @see DmsManager
     */
    DmsManager monitor;
    /**
     * 频道管理器
     *
     * @see com.bradara.cbox.services.livetv.ChannelServiceImpl
     */
    ChannelService channelManager;
    /**
     * This is the object that receives interactions from clients.
     */
    private LocalBinder binder = new LocalBinder(this);
    /**
     * DmsManager的变化监听器
     */
    private DmsChangeListener monitorListener = new PlaybackIdleListener(this);
    /**
     * EasyControlNative的监听器
     */
    private com.bradara.cbox.services.input.ControlListener nativeListener = new DeviceStateListener(this);

    /**
     * Every bind returns the same LocalBinder instance.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        Logger.info("LiveTVChannelService", "onBind...");
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.info("LiveTVChannelService", "onCreate...");
        monitor = DmsManager.getInstance();
        channelManager = ChannelServiceImpl.getInstance();
        // The listeners are added only after both fields have been set.
        monitor.addListener(monitorListener);
        EasyControlNative.getInstance().addControlListener(nativeListener);
    }

    @Override
    public final void onDestroy() {
        Logger.info("LiveTVChannelService", "onDestroy...");
        super.onDestroy();
        if (channelManager != null) {
            channelManager.reset();
        }
        if (monitor != null)
            monitor.removeListener(monitorListener);
        // Removal uses the same listener objects that onCreate added, which is why they are held
        // in fields.
        EasyControlNative.getInstance().removeControlListener(nativeListener);
    }

}
