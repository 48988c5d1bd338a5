/*
 * Applies player messages to the AudioPlayerActivity's views: PlayerCommandReceiver2 turns
 * broadcast command 9 into 103 and 10 into 104 and passes 11 and 12 through, while forwarded
 * device events arrive as 22.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.R;
import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.model.data.SeekInfo;
import com.bradara.cbox.util.CBoxUtils;

import org.videolan.vlc.Util;

final class PlayerMessageHandler extends Handler {

	final AudioPlayerActivity activity;

	PlayerMessageHandler(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// 11 and 12 swap the play/pause icon and its description. 103 shows the track at currentIndex, 104
		// updates the time display, and 22 forwards a device event.
		switch (message.what) {
		default:
			break;
		case 11:
			activity.playPauseButton.setImageResource(R.drawable.play_unfocus);
			activity.playPauseButton.setContentDescription(activity
					.getString(R.string.play));
			break;
		case 12:
			activity.playPauseButton
					.setImageResource(R.drawable.pause_unfouces);
			activity.playPauseButton.setContentDescription(activity
					.getString(R.string.pause));
			break;
		case 103:
			activity.updateTrackInfo(activity.currentIndex);
			break;
		case 104:
			SeekInfo seekInfo = (SeekInfo) message.getData()
					.getSerializable("com.bradara.mediacenter.media.seekinfo");
			int position = seekInfo.getPosition();
			int length = seekInfo.getLength();
			// When isActive is set the time shows position minus length, a negative remaining
			// time: position 30000 and length 180000 pass -150000 ms to millisToString; otherwise
			// 30000 is passed.
			activity.timeView.setText(Util.millisToString(activity.isActive ? position - length : position));
			activity.lengthView.setText(Util.millisToString(length));
			// Max is set before progress because the bar clamps progress to its current max; the
			// reverse order could cut a new position down to the previous track's length.
			activity.timeline.setMax(length);
			activity.timeline.setProgress(position);
			break;
		case 22:
			Bundle data = message.getData();
			DeviceEvent event = (DeviceEvent) data
					.getSerializable("dms_state");
			CBoxUtils.handleVimeEvent(activity, event);
			break;
		}
	}
}
