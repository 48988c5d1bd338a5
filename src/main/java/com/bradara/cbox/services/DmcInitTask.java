/*
 * Runs on the worker after DmcStartTask, from initDmc and when Wi-Fi opens. It creates an
 * HttpFileServer as the uri resolver only when none is set, so later runs restart the same server.
 */
package com.bradara.cbox.services;

import com.bradara.renderer.HttpFileServer;

final class DmcInitTask implements Runnable {
    
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    DmcInitTask(CBoxService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.dmcManager.getUriResolver() == null) {
            service.dmcManager.setUriResolver(new HttpFileServer(service.activity));
        }
        service.dmcManager.getUriResolver().start();
    }

}
