/*
 * The playlist manager calls this callback, installed in initDmc, when its renderer list changes.
 * It makes the first renderer the player controller.
 */
package com.bradara.cbox.services;

import com.bradara.callback.Callback;
import com.bradara.renderer.MediaRenderer;

import java.util.List;

final class RemoteDeviceListener implements Callback {

    /**
     * Service object.
     */
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    RemoteDeviceListener(CBoxService service) {
        this.service = service;
    }
    
    @Override
    public void execute() {
        try{
			CBoxService.log(" mOnRemoteDeviceChangeListener start " + System.currentTimeMillis());
			List lrdmr = service.dmcManager.getPlaylistManager().getRenderers();
			CBoxService.log(" lrdmr.size() = " + lrdmr.size());
			// An empty list leaves the current player controller as it is. Only index 0 is ever
			// chosen, for example the first of three renderers.
			if (lrdmr != null && lrdmr.size() > 0) {
				service.dmcManager.setPlayerController((MediaRenderer) service.dmcManager.getPlaylistManager().getRenderers().get(0));
			}
			CBoxService.log(" mOnRemoteDeviceChangeListener end " + System.currentTimeMillis());
		}catch(java.lang.NullPointerException e){
			e.printStackTrace();
		}
    }

}
