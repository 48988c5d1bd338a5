/*
 * Applies updates posted by the DLNA controller and the activity to the remote-control screen,
 * switching on the message code. Codes cover play/pause icons, the current title, closing the
 * screen on stop or a lost renderer, mute and volume display, time and seek-bar progress, hiding
 * the seek overlay and ending a seek. Numeric payloads travel in the message Bundle under the
 * string keys declared here.
 */
package com.bradara.cbox.ui.dmc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

import org.videolan.vlc.Util;

final class ControlHandler extends Handler {
	// 消息类型
	static final int DMC_UPDATE_MUTE = 1;
	static final int DMR_DISCONNECTION = 2;
	static final int DMC_UPDATE_TIME = 3;
	static final int DMC_STOP = 4;
	static final int CMD_PLAY = 5;
	static final int PLAY_NEXT_LIST = 6;
	static final int DMC_PLAYING = 7;
	static final int DMC_PAUSED = 8;
	static final int CMD_CLEAR_SEEK = 9;
	static final int CMD_CANCEL_OVERLAY_INFO = 10;
	static final int DMC_UPDATE_VOLUME = 20;

	// 消息数据的键
	static final String DMC_UPDATE_MUTE_TAG = "dmc_update_mute_tag";
	static final String DMC_UPDATE_VOL_CURRENT = "dmc_update_vol_current";
	static final String DMC_UPDATE_VOL_MAX = "dmc_update_vol_max";

	final DMCControllActivity activity;

	ControlHandler(DMCControllActivity activity2) {
		this.activity = activity2;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case CMD_PLAY:
		// A play command and a playing report both mean playback is running, so the button offers
		// pause.
		case DMC_PLAYING:
			activity.playButton.setImageResource(R.drawable.pause_unfocus);
			break;
		case DMC_PAUSED:
			activity.playButton.setImageResource(R.drawable.play_unfocus);
			break;
		case PLAY_NEXT_LIST:
			try {
				// The controller's current index picks the title from the activity's list. Any
				// failure, such as an index out of range or an element that is not a DlnaItem, is
				// printed and the old name stays.
				String fileName = ((DlnaItem) activity.videoList
						.get(activity.player.getCurrentIndex())).getTitle();
				activity.fileNameView.setText(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case DMC_STOP:
			Log.i("DMCControllActivity", "DMC_STOP");
			activity.finish();
			break;
		case DMR_DISCONNECTION:
			// The user is told the renderer was lost before the screen closes.
			ToastUtil.showToast(activity, R.string.dmrloast);
			activity.finish();
			break;
		case DMC_UPDATE_MUTE:

			Bundle mbundle = msg.getData();

			if (mbundle.getBoolean(DMC_UPDATE_MUTE_TAG)) {
				activity.silentButton
						.setImageResource(android.R.drawable.ic_lock_silent_mode );
			} else {
				activity.silentButton
						.setImageResource(android.R.drawable.ic_lock_silent_mode_off );
			}
			break;
		case DMC_UPDATE_VOLUME:
			Bundle vbundle = msg.getData();
			int volume_max = vbundle.getInt(DMC_UPDATE_VOL_MAX);
			int volume_current = vbundle.getInt(DMC_UPDATE_VOL_CURRENT);
			activity.volumeSeekBar.setMax(volume_max);
			activity.volumeSeekBar.setProgress(volume_current);

			break;
		case CMD_CANCEL_OVERLAY_INFO:
			// The fade runs only if the overlay is still showing, but it is made invisible either
			// way.
			if (activity.overlayInfo.getVisibility() == View.VISIBLE)
				activity.overlayInfo.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
			activity.overlayInfo.setVisibility(View.INVISIBLE);
			break;
		case CMD_CLEAR_SEEK:
			activity.player.clearSeeking();
			break;
		case DMC_UPDATE_TIME:

			// Time updates reuse the volume keys: the current key carries the playback position
			// and the max key the duration, in the milliseconds that millisToString formats.
			Bundle tbundle = msg.getData();
			int position = tbundle.getInt(DMC_UPDATE_VOL_CURRENT);

			int max = tbundle.getInt(DMC_UPDATE_VOL_MAX);

			// With showRemaining the label shows position minus duration; for example, 30000 -
			// 90000 gives -60000.
			activity.timeView.setText(Util.millisToString(activity.showRemaining ? position
					- max : position));
			activity.lengthView.setText(Util.millisToString(max));

			activity.seekBar.setMax(max);
			activity.seekBar.setProgress(position);
			break;

		default:
			break;
		}
	}

}
