/*
 * Starts the playlist manager that initDmc installed; it is posted from initDmc and on Wi-Fi open.
 * A missing manager is only logged, and an ActionException is printed, so the worker thread
 * carries on.
 */
package com.bradara.cbox.services;

import com.bradara.error.ActionException;

final class DmcStartTask implements Runnable {
    
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    DmcStartTask(CBoxService service) {
        this.service = service;
    }
    
    @Override
    public void run() {
		try {
			// 启动DMC线程
			if(service.dmcManager != null){
				if(service.dmcManager.getPlaylistManager() != null){
					service.dmcManager.getPlaylistManager().start();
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
