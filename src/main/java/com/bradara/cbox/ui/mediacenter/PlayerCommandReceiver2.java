/*
 * Translates media-center broadcasts into messages for the audio player's handler. Only the
 * "com.bradara.mediacenter" action is read, and its integer command extra chooses the message: 9
 * becomes 103 (play at a position), 10 becomes 104 with a SeekInfo (time update), and 11 and 12
 * pass through. PlayerMessageHandler consumes all four codes.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.bradara.cbox.model.data.SeekInfo;

final class PlayerCommandReceiver2 extends BroadcastReceiver {

	final AudioPlayerActivity activity;

	private PlayerCommandReceiver2(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor, which
	 * delegates to the private one.
	 */
	PlayerCommandReceiver2(AudioPlayerActivity activity,
			byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.bradara.mediacenter")) {
			int command = intent.getIntExtra("com.bradara.mediacenter.command", 0);
			switch (command) {
			case 9:
				int position = intent.getIntExtra("com.bradara.mediacenter.media.pos",
						-1);
				// -1 is the default when the position extra is absent, so such a command is
				// dropped.
				if (position != -1) {
					 // The index is stored before message 103 is sent because the handler reads
					 // currentIndex when it calls updateTrackInfo.
					 activity.currentIndex = position;
					 Message playMessage = new Message();
					 playMessage.what = 103;
					 activity.handler.sendMessage(playMessage);
				}
				break;
			case 10:
				int seekPosition = intent.getIntExtra("com.bradara.mediacenter.media.pos",
						0);
				// Missing position or length extras default to 0, and the SeekInfo's first
				// argument is null.
				int length = intent.getIntExtra("AUDIO_Length", 0);
				SeekInfo seekInfo = new SeekInfo(null, seekPosition, length);
				Message seekMessage = new Message();
				Bundle seekBundle = new Bundle();
				seekBundle.putSerializable("com.bradara.mediacenter.media.seekinfo",
						seekInfo);
				seekMessage.setData(seekBundle);
				seekMessage.what = 104;
				activity.handler.sendMessage(seekMessage);
				break;
			// 11 and 12 go to handler unchanged. The handler then swaps the play/pause icon.
			case 11:
				activity.handler.sendEmptyMessage(11);
				break;
			case 12:
				activity.handler.sendEmptyMessage(12);
				break;
			default:
				break;
			}
		}
	}
}
