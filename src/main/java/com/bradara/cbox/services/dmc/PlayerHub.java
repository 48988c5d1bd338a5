/*
 * Process-wide holder for the three objects the controller reaches: the playlist manager, whose
 * renderer list supplies the player; the player controller that the tasks call; and the URI
 * resolver that turns non-http track URIs into served URLs. Setters only store references, and
 * each getter returns null until its setter has run.
 */
package com.bradara.cbox.services.dmc;

import com.bradara.renderer.DmpDefault;
import com.bradara.renderer.HttpFileServer;
import com.bradara.renderer.MediaRenderer;

public class PlayerHub {
   
	private static final String className = PlayerHub.class.getSimpleName();
	
	private static final PlayerHub INSTANCE = new PlayerHub();
	
	public static PlayerHub getInstance(){
		return INSTANCE;
	}
	
	
	private DmpDefault playlistManager;
    private MediaRenderer playerController;
    private HttpFileServer uriResolver;
    
    public final void setPlaylistManager(DmpDefault playlistManager) {
    	this.playlistManager = playlistManager;
    }
    
    public final void setPlayerController(MediaRenderer playerController) {
        this.playerController = playerController;
    }
    
    
    public final void setUriResolver(HttpFileServer uriResolver) {
		this.uriResolver = uriResolver;
	}
    
    public final MediaRenderer getPlayerController() {
		return this.playerController;
	}
	
    public final DmpDefault getPlaylistManager() {
		return this.playlistManager;
	}
    
    public final HttpFileServer getUriResolver() {
		return this.uriResolver;
	}
}
