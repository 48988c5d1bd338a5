/*
 * Registered by start2 as the playlist manager's listener. Each time it fires, the first renderer
 * in the manager's list becomes the hub's player controller, so later tasks talk to that device.
 * An empty list leaves the current one in place.
 */
package com.bradara.cbox.services.dmc;

import com.bradara.cbox.util.Logger;
import com.bradara.callback.Callback;
import com.bradara.renderer.MediaRenderer;

import java.util.List;

final class PlaylistChangeHandler implements Callback {
	final DmcController owner;
	PlaylistChangeHandler(DmcController dmcControlService) {
		owner = dmcControlService;
	}
	
	@Override
	public final void execute() {
		List lrdmr = owner.playerHub.getPlaylistManager()
				.getRenderers();
		log(" lrdmr.size() = " + lrdmr.size());
		if (lrdmr != null && lrdmr.size() > 0) {
			owner.playerHub
					.setPlayerController((MediaRenderer) owner.playerHub
							.getPlaylistManager().getRenderers().get(0));
		}
	}
	
	private static void log(String msg) {
		Logger.getInstance();
		Logger.log("DmcControlService", msg);
	}

}
