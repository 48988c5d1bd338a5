/*
 * Runs MultiVlcPlayer's queued commands on its control thread, each under the MultiVlcPlayer class
 * lock, so they exclude one another and getPlayPath. Codes other than 4097, 4098 and 4099 are
 * ignored.
 */
package com.bradara.cbox.services.stream;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.services.input.model.TransportState;
import com.bradara.cbox.util.Logger;

final class VlcHandler extends Handler {
	final MultiVlcPlayer owner;

	VlcHandler(MultiVlcPlayer owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		// Play: a null URL is skipped, as is a play after release. The heartbeat starts first, and
		// fastPlay turns the given URL into the one VLC opens, which becomes the play path. The
		// playing state is sent before the media is opened and started.
		case 4097:
			Log.i("MultiVlcPlayer",
					"recive message ,,,, MULTI_VLC_CONTROL_MSG_PLAY");
			String multiUrl = (String) message.obj;
			Log.i("MultiVlcPlayer", "recive message ,,,, url = " + multiUrl);
			if (multiUrl != null) {
				Log.i("MultiVlcPlayer", " play .... = " + multiUrl);
				synchronized (MultiVlcPlayer.class) {
					Logger.log("MultiVlcPlayer", "vlcPlay...begin...");
					if (!owner.released) {
						Logger.log("MultiVlcPlayer", "play...multiUrl="
								+ multiUrl);
						owner.transport.startHeartbeat();
						String udpUrl = owner.transport.fastPlay(multiUrl);
						owner.setVideoPath(udpUrl);
						Logger.log("MultiVlcPlayer", "play...udpUrl="
								+ udpUrl);
						owner.transport
								.sendHeartBeat(TransportState.DMP_TRANSPORT_PLAYING);
						int mediaID = owner.vlc.openMedia(udpUrl);

						owner.vlc.startPlayback(mediaID);
					} else {
						Logger.log("MultiVlcPlayer",
								"player is released!");
					}

					Logger.log("MultiVlcPlayer", "vlcPlay...end...");
				}
			}
			break;
		// Stop halts VLC, then stops the heartbeat and sends the stopped state; the control thread
		// keeps running.
		case 4098:
			synchronized (MultiVlcPlayer.class) {
				Logger.log("MultiVlcPlayer", "vlcStop...step...1");
				owner.vlc.stop();
				Logger.log("MultiVlcPlayer", "vlcStop...step...2");
				owner.transport.stopHeartbeat();
				owner.transport
						.sendHeartBeat(TransportState.DMP_TRANSPORT_STOPPED);
				Logger.log("MultiVlcPlayer", "vlcStop...step...3");
			}

			break;
		case 4099:
			synchronized (MultiVlcPlayer.class) {
				Logger.log("MultiVlcPlayer", "vlcRelease...begin...");
				// Set before anything else, so the play case treats the player as released.
				owner.released = true;
				owner.transport.stopHeartbeat();
				owner.transport
						.sendHeartBeat(TransportState.DMP_TRANSPORT_STOPPED);
				owner.vlc.release();

				if (owner.handlerThread != null) {
					// quit ends the looper, discarding messages still queued and any that are sent
					// later.
					owner.handlerThread.quit();
				}
				Logger.log("MultiVlcPlayer", "vlcRelease...end...");
			}
			break;
		}
	}
}
