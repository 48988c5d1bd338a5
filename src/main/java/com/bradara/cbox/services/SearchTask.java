/*
 * Body of startSearch's background thread. It starts the DMP manager, then asks DmsManager to
 * restore the DMS device, passing the activity and the UI handler.
 */
package com.bradara.cbox.services;

final class SearchTask implements Runnable {

    /**
     * Service object.
     */
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    SearchTask(CBoxService service) {
        this.service = service;
    }
    
    @Override
    public void run() {
        
        // 重新搜索DMS设备
        service.deviceManager.getDmpManager().startDmp();
        service.deviceManager.restoreDmsDevice(service.activity, service.handler);
    }

}
