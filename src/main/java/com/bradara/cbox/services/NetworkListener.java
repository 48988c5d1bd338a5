package com.bradara.cbox.services;

import android.content.ComponentName;
import android.content.Intent;

import com.bradara.cbox.ui.loader.LoaderActivity;
import com.bradara.cbox.util.WifiStateListener;

/**
 * Translates wifi events into worker tasks, handler messages or activity switches.
 */
final class NetworkListener implements WifiStateListener {
    
    /**
     * Service object.
     */
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    NetworkListener(CBoxService service) {
        this.service = service;
    }
    
    /**
     * When WIFI is enable,start dmc thread and send
     * message 20 to main handler.
     */
    @Override
    public void onWifiOpened() {
        
        // Start is queued before init on the same worker, so they run in that order. Message 20
        // goes out whether or not the worker exists.
        CBoxService.log(" onNetworkOn ... ");
        if (service.workerHandler != null) {
            // 启动DMC线程
            service.workerHandler.post(service.startDmcTask);
            // 初始化DMC线程资源
            service.workerHandler.post(service.initDmcTask);
        }
        service.handler.sendEmptyMessage(20);
    }

    /**
     * When WIFI is disable,stop dmc thread and send
     * message 21 to main handler.
     */
    @Override
    public void onWifiClosed() {

        CBoxService.log(" onNetworkOff ... ");
        if (service.workerHandler != null) {
            // 停止DMC
            service.workerHandler.post(service.stopDmcTask);
            // Queued after stop, so the playlist manager stops before the uri resolver.
            service.workerHandler.post(service.refreshTask);
        }
        service.handler.sendEmptyMessage(21);
        // restart the search shortly
        service.handler.removeMessages(2);
        service.handler.sendEmptyMessageDelayed(2, 500L);
    }
    
    @Override
    public void onWifiConnected() {
        // 关闭Activity
        service.activity.finish();
    }
    
    @Override
    public void onWifiDisconnected() {
        
        // 关闭当前Activity
      Intent mIntent1 = new Intent();
      // LoaderActivity is started with wifi_option 2 before this activity finishes.
      mIntent1.putExtra("wifi_option", 2);
      mIntent1.setComponent(new ComponentName(service.activity,LoaderActivity.class));
      service.activity.startActivity(mIntent1);
      service.activity.finish();
    }


}
