/*
 * Turns each player callback into a message on the handler given at construction, so the handler's
 * thread reacts to playback events. Each callback logs a begin and an end line around its work. It
 * also catches any exception and prints its trace rather than throwing it back into the player
 * that called it. Five callbacks send an empty message with their own code, and position changes
 * carry a SeekInfo in the message data.
 */
package com.bradara.cbox.services.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.model.data.SeekInfo;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.VlcMediaPlayer;

public final class MediaPlayerStateListenerImpl implements MediaPlayerStateListener {

	/**
	 * Target of every message; if it is null, each send throws a NullPointerException, which the
	 * surrounding catch swallows, so nothing is delivered.
	 */
	private Handler uiHandler = null;
	
	public MediaPlayerStateListenerImpl(Handler handler) {
		uiHandler = handler;
	}

	@Override
	public void onVoutReady() {
		Logger.log("MediaPlayerStateListenerImpl", "mediaPlayerVout...begin...");
		try{
			uiHandler.sendEmptyMessage(103);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		Logger.log("MediaPlayerStateListenerImpl", "mediaPlayerVout...end...");
	}

	@Override
	public void onPlayFinish(PlayerBase mediaPlayer) {
		Logger.log("MediaPlayerStateListenerImpl", "playFinish...start...");
		try{
			// The player is stopped before code 105 is sent; if stop throws, the catch skips the
			// send as well.
			mediaPlayer.stop();
			uiHandler.sendEmptyMessage(105);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		Logger.log("MediaPlayerStateListenerImpl", "playFinish...end...");
	}

	@Override
	public void onPositionChange(VlcMediaPlayer mediaPlayer, int progress, int total) {
		Logger.log("MediaPlayerStateListenerImpl", "positionChange...begin...");
		try{
			// Progress and total are wrapped with the player in a SeekInfo, stored under the key
			// "SEEKINFO" of the message data with code 100 in what.
			SeekInfo seekInfo = new SeekInfo(mediaPlayer, progress, total);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("SEEKINFO", seekInfo);
			msg.setData(bundle);
			msg.what = 100;
			uiHandler.sendMessage(msg);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		Logger.log("MediaPlayerStateListenerImpl", "positionChange...end...");
	}

	@Override
	public void onError() {
		Logger.log("MediaPlayerStateListenerImpl", "mediaPlayerEncounteredError...begin...");
		try{
			uiHandler.sendEmptyMessage(104);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		Logger.log("MediaPlayerStateListenerImpl", "mediaPlayerEncounteredError...end...");
	}

	@Override
	public void onOpening() {
		Logger.log("MediaPlayerStateListenerImpl", "mediaPlayerOpening...begin...");
		try{
			uiHandler.sendEmptyMessage(106);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		Logger.log("MediaPlayerStateListenerImpl", "mediaPlayerOpening...end...");
	}

	@Override
	public void onRestart() {
		Logger.log("MediaPlayerStateListenerImpl", "playrestat...begin...");
		try{
			uiHandler.sendEmptyMessage(107);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		Logger.log("MediaPlayerStateListenerImpl", "playrestat...end...");
	}
}
