/*
 * Playback phases that decide which overlay control is shown and which icon it has.
 */
package com.bradara.cbox.services.mediacenter;

enum PlayState {

	PLAYING, PAUSED, ENDED, ERROR, LOADING;
	
	
}
