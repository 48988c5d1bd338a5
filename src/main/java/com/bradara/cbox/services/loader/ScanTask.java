/*
 * Runs on WifiScanner's scan thread: starts the DMP unless already created, then restores the DMS
 * device, reporting through the scanner's handler.
 */
package com.bradara.cbox.services.loader;

final class ScanTask implements Runnable {
    final WifiScanner scanner;

	@Override
	public void run() {
        if (!scanner.dmsManager.getDmpManager().getDmpCreated()) {
        	scanner.dmsManager.getDmpManager().startDmp();
        }
        scanner.dmsManager.restoreDmsDevice(scanner.activity, scanner.handler);
	}

	ScanTask(WifiScanner ws) {
		this.scanner = ws;
	}
}
