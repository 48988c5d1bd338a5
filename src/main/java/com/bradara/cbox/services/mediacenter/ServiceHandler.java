/*
 * Handles player events for AudioService, which are posted through the handler given to
 * MediaPlayerStateListenerImpl. Messages 100 to 104 each become a broadcast with a fixed command
 * code, and 100 also carries the position and length from its SeekInfo. Message 105 advances the
 * service to the next playlist item with wrap-around and reopens the player, reading and writing
 * the service's position field directly. Unknown codes are ignored.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.model.data.SeekInfo;

/**
 * Turns player messages into "com.bradara.mediacenter" broadcasts on the service's behalf.
 */
final class ServiceHandler extends Handler {

	final AudioService service;

	ServiceHandler(AudioService service) {
		this.service = service;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		
		switch (paramMessage.what) {
		case 100:
			SeekInfo info = (SeekInfo) paramMessage.getData().getSerializable("SEEKINFO");
			Intent intent = new Intent("com.bradara.mediacenter");
			intent.putExtra("com.bradara.mediacenter.command", 10);
			intent.putExtra("com.bradara.mediacenter.media.pos",
					info.getPosition());
			intent.putExtra("AUDIO_Length", info.getLength());
			service.sendBroadcast(intent);
			break;
		case 102:
			Intent intent4 = new Intent("com.bradara.mediacenter");
			intent4.putExtra("com.bradara.mediacenter.command", 12);
			service.sendBroadcast(intent4);
			break;
		case 101:
			Intent intent3 = new Intent("com.bradara.mediacenter");
			intent3.putExtra("com.bradara.mediacenter.command", 11);
			service.sendBroadcast(intent3);
			break;
		case 103:
			AudioService
					.logInfo("MediaPlayerUtil.VOUT_NOTIFI");
			Intent intent5 = new Intent(
					"com.bradara.mediacenter");
			intent5.putExtra("com.bradara.mediacenter.command", 16);
			service.sendBroadcast(intent5);
			break;
		case 104:
			Intent intent6 = new Intent("com.bradara.mediacenter");
			intent6.putExtra("com.bradara.mediacenter.command", 17);
			service.sendBroadcast(intent6);
			break;
		case 105:
			// Example: with 5 items at position 4, the next index is 5, which wraps to 0.
			service.position = service.position + 1;
			if (service.position >= service.listSize) {
				service.position = 0;
			}
			try{
				com.selnelor.dlna.model.DlnaItem pathOfMedia = (com.selnelor.dlna.model.DlnaItem) service.playlist.get(service.position);
				int index = service.player.openMedia(pathOfMedia.getUrl());
				service.player.startPlayback(index);
				service.showForegroundNotification();
				service.broadcastPosition();
			}catch( NullPointerException e ){
				e.printStackTrace();
			}
			break;
		default:
		}
	}
}
