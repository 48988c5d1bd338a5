/*
 * Stops the playlist manager. It is posted to the worker when Wi-Fi closes and run on its own
 * thread from onDestroy. A missing manager is only logged, and an ActionException is printed and
 * not thrown.
 */
package com.bradara.cbox.services;

import com.bradara.error.ActionException;

final class DmcStopTask implements Runnable {
    
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    DmcStopTask(CBoxService service) {
        this.service = service;
    }

    @Override
    public void run() {
       
		// 停止DMC
		try {
			if(service.dmcManager != null){
				if(service.dmcManager.getPlaylistManager() != null){
					service.dmcManager.getPlaylistManager().stop();
				}else{
					CBoxService.log("mDmcManager.mDlnaDMC is NULL");
				}
			}else{
				CBoxService.log("mDmcManager is NULL");
			}
		} catch (ActionException e) {
			e.printStackTrace();
		}
    }

}
