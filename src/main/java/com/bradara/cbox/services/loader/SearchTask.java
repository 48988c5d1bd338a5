/*
 * Service-side twin of ScanTask, run on a fresh thread by searchDms: starts the DMP if needed,
 * then restores the DMS device, reporting to ServiceHandler.
 */
package com.bradara.cbox.services.loader;

final class SearchTask implements Runnable {
    final SeachService service;

	@Override
	public void run() {
        if (!this.service.dmsManager.getDmpManager().getDmpCreated()) {
            this.service.dmsManager.getDmpManager().startDmp();
        }
        this.service.dmsManager.restoreDmsDevice(this.service, this.service.handler);
	}

	SearchTask(SeachService ss) {
	this.service = ss;
	}
}
