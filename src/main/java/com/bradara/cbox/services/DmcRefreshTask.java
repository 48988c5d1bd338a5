/*
 * Stops the uri resolver if one has been set. It is posted to the worker when Wi-Fi closes and run
 * on a new thread in onDestroy, and the null check makes it harmless before any init.
 */
package com.bradara.cbox.services;

final class DmcRefreshTask implements Runnable {
    /**
     * Service object.
     */
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    DmcRefreshTask(CBoxService service) {
        this.service = service;
    }
    
    @Override
    public void run() {
        if (service.dmcManager.getUriResolver() != null) {
            service.dmcManager.getUriResolver().stop();
        }
    }
}
