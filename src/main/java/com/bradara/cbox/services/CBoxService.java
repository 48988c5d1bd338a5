/*
 * Runs the media controller's lifecycle for one host activity. The constructor takes the shared
 * DmsManager and PlayerHub and starts a worker HandlerThread. initDmc installs a playlist manager,
 * queues the start and init tasks on the worker, starts a port scan and registers the listeners
 * and the broadcast receiver. onResume and onPause add and remove the two listeners, and onDestroy
 * shuts down the worker, the DMP, the uri resolver and the playlist manager. The helper classes
 * read this class's package-private fields directly, and initDmc must run before onDestroy because
 * onDestroy unregisters the receiver that initDmc registered.
 */
package com.bradara.cbox.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.bradara.callback.Callback;
import com.bradara.cbox.R;
import com.bradara.cbox.services.dmc.PlayerHub;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.WifiStateListener;
import com.bradara.cbox.util.WifiStateReceiver;
import com.bradara.easycontrol.EasyControlNative;
import com.bradara.renderer.DmpDefault;

public final class CBoxService {

    /**
     * Dms manager.
     */
    DmsManager deviceManager;

    /**
     * Dmc manager.
     */
    PlayerHub  dmcManager;

    /**
     * UI-side handler. The helper classes send it what codes 1, 2, 20, 21 and 22; this class only
     * builds the codes, and the handler decides what they do.
     */
    Handler    handler;

    /**
     * Used for the dialog, for registering the receiver, as the HttpFileServer context, and for
     * finishing or starting activities in NetworkListener.
     */
    Activity   activity;

    /**
     * 进度条
     */
    private ProgressDialog progressDialog;

    /**
     * 工作线程.
     */
    private HandlerThread  workerThread;

    /**
     * Worker handler
     */
    Handler                workerHandler;

    /**
     * Start dmc runnable.
     */
    Runnable               startDmcTask     = new DmcStartTask(this);

    /**
     * Stop dmc runnable.
     */
    Runnable               stopDmcTask      = new DmcStopTask(this);

    /**
     * Init resource runnable.
     */
    Runnable               initDmcTask      = new DmcInitTask(this);
    
    /**
     * Stop uri resolver runnable.
     */
    Runnable               refreshTask      = new DmcRefreshTask(this);

    /**
     * OnRemoteDeviceChangeListener implement.
     */
    private Callback remoteDeviceListener = new RemoteDeviceListener(this);

    /**
     * WifiStateListener implement.
     * 
     */
    private WifiStateListener        networkListener   = new NetworkListener(this);

    /**
     * Wifi状态变更监听器
     */
    private WifiStateReceiver        wifiReceiver      = new WifiStateReceiver(networkListener);

    /**
     * DmsChangeListener implement.
     */
    private DmsChangeListener dmsStatusListener = new DmsStatusListener(this);

    private ControlListener dmsStateListener = new DmsStateListener(this);

    /**
     * Default constructor.
     * 
     * @param activity
     * @param handler
     */
    public CBoxService(Activity activity, Handler handler) {

        this.activity = activity;
        this.handler = handler;

        // Both come from getInstance, so this service works on shared managers and does not
        // construct its own.
        deviceManager = DmsManager.getInstance();
        dmcManager = PlayerHub.getInstance();
        
        // The thread is started in the constructor so that workerHandler exists before initDmc or
        // any Wi-Fi callback posts to it. Posted tasks run one at a time, in the order they were
        // posted.
        workerThread = new HandlerThread("MyThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

    }

    /**
     * 初始化DMC.
     */
    public void initDmc() {
        // DMS device already known
        if (deviceManager.getDmsDevice() != null) {
            // When a DMS device is already known, what 1 is sent at once, without the 500 ms delay
            // that DmsStatusListener uses.
            handler.sendEmptyMessage(1);
        }

        log(" initDMC start " + System.currentTimeMillis());

        // The playlist manager is set before the tasks are posted because DmcStartTask calls
        // getPlaylistManager().start(). If it were null, that task would only log.
        dmcManager.setPlaylistManager(new DmpDefault());
        // RemoteDeviceListener uses this callback to pick the first renderer as the player
        // controller.
        dmcManager.getPlaylistManager().setListener(remoteDeviceListener);

        log(" initDMC aaa " + System.currentTimeMillis());
        // 启动DMC线程
        workerHandler.post(startDmcTask);
        // The worker runs tasks in order, so the playlist manager is started before initDmcTask
        // creates and starts the uri resolver.
        log(" initDMC bbb " + System.currentTimeMillis());
        // 初始化DMC线程资源
        workerHandler.post(initDmcTask);

        log(" initDMC end" + System.currentTimeMillis());

        // The port scan gets its own thread so that it never delays the tasks queued on the
        // worker.
        new SizeLoadThread(this).start();

        // 注册DMS监听器
        deviceManager.addListener(dmsStatusListener);

        // The Wi-Fi receiver is registered once here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        // Two custom actions plus three WifiManager broadcasts all go to the one
        // WifiStateReceiver, which reports to NetworkListener.
        filter.addAction("com.bradara.cbox.exit");
        filter.addAction("com.bradara.cbox.openwifi");
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        activity.registerReceiver(wifiReceiver, filter);
    }

    /**
     * When enter this activity on screen, register the DmsChangeListener and the control listener
     * again (onPause removes them), then check the DMS state.
     */
    public void onResume() {
        log("onResume");

        deviceManager.addListener(dmsStatusListener);
        log(" onResume ... a ... 1 ");
        EasyControlNative.getInstance().addControlListener(dmsStateListener);

        log(" onResume ... a ... 2 ");
        // The change callback is called directly so that the UI gets what 1 or what 2 for the
        // current state, even if nothing changed while paused.
        if (dmsStatusListener != null) {
            dmsStatusListener.onDmsChanged();
        }
        log(" onResume ... a ... 3 ");

        log(" onResume ... a ... 4 " + System.currentTimeMillis());

        log(" onResume ... a ... 5 " + System.currentTimeMillis());

    }

    /**
     * Start search
     */
    public void startSearch() {

        // ProgressDialog.show must run on the UI thread, so the dialog is shown here and only the
        // DMS search moves to a new thread.
        showProgressDialog();

        new Thread(new SearchTask(this)).start();

    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        try {
            // While a dialog reference is held, further calls show nothing new. onPause clears the
            // reference, so the next call builds a fresh dialog.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(activity, activity.getApplicationContext()
                        .getString(R.string.searchmessage) + "…", activity.getApplicationContext()
                        .getString(R.string.please_wait), true);
                // Cancelable, so the back key closes the dialog and CancelListener.onCancel is
                // called.
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new CancelListener(this));
            }
        } catch (Exception e) {
            // If show throws, for example on a finishing activity, progressDialog stays null and a
            // later call tries again.
            e.printStackTrace();
        }
    }

    /**
     * When leave this activity, unregister DmsChangeListener and the control listener.
     */
    public void onPause() {
        log("onPause");
        progressDialog = null;
        deviceManager.removeListener(dmsStatusListener);
        EasyControlNative.getInstance().removeControlListener(dmsStateListener);
    }

    /**
     * Activity destory.
     */
    public void onDestroy() {
        // The pending start task is removed, and quit is posted after anything already queued, so
        // a queued initDmcTask still runs before the looper stops.
        workerHandler.removeCallbacks(startDmcTask);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                workerThread.quit();
            }
        });
        
        deviceManager.getDmpManager().stopDmp();
        
        // These run on new threads because the worker is shutting down. The two run at the same
        // time, in no fixed order.
        new Thread(refreshTask).start();
        new Thread(stopDmcTask).start();
        
        activity.unregisterReceiver(wifiReceiver);
    }

    /**
     * LOG
     * 
     * @param msg
     */
    static void log(String msg) {
        String text = " CBoxService " + msg;
    }

    /**
     * @return the progressDialog
     */
    public ProgressDialog getProgressDialog() {
        // Returns null before the first showProgressDialog and after onPause.
        return progressDialog;
    }

}
