/*
 * Applies player state changes on VideoPlayerActivity's handler thread, switching on message.what
 * as posted by PlayerCommandReceiver, PlayerDmsStateListener and the activity. Pause (11) and
 * resume (12) flip progressUpdating, screen-on and the control's play state. 100 ends loading, 101
 * reports a bad URL and finishes, 103 shows the current title, and 104 applies a seek position and
 * length. 2 drives a repeating progress tick. Any code without a case goes only to the base
 * Handler.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.R;
import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.model.data.SeekInfo;
import com.bradara.cbox.util.CBoxUtils;

import org.videolan.vlc.Util;

final class PlayerHandler extends Handler {
  final VideoPlayerActivity owner;

  public final void handleMessage(Message message) {
    switch(message.what) {
      case 1:
        this.owner.hideControls(false);
        break;
      case 2:
        int pos = this.owner.setOverlayProgress();
        if(this.owner.canShowProgress()) {
          // Reschedules on the next whole second of the position, e.g. pos 2350 gives 650 ms,
          // ticking at 3000. Stops once canShowProgress is false.
          this.sendMessageDelayed(this.obtainMessage(2), 1000 - pos % 1000);
        }
        break;
      case 4:
        this.owner.fadeOutInfo();
        break;
      // On pause the controls stay up, the pause text is shown, and the screen is allowed to turn
      // off.
      case 11:
        this.owner.progressUpdating = false;
        this.owner.showControlsPersistent();
        this.owner.controlView.onPlayStateChanged(false);
        this.owner.showInfo(this.owner.getResources().getString(R.string.pause));
        this.owner.surfaceView.setKeepScreenOn(false);
        break;
      case 12:
        // Resume reverses message 11, but it hides the info text and leaves the controls as they
        // are.
        this.owner.progressUpdating = true;
        this.owner.infoView.setVisibility(View.GONE);
        this.owner.surfaceView.setKeepScreenOn(true);
        this.owner.controlView.onPlayStateChanged(true);
        break;
      case 100:
        // On first start, hides the loading view, the info view and the controls, and keeps the
        // screen on.
        this.owner.progressUpdating = true;
        this.owner.loadingView.setVisibility(View.GONE);

        this.owner.infoView.setVisibility(View.GONE);
        this.owner.hideControls(true);
        this.owner.surfaceView.setKeepScreenOn(true);
        this.owner.controlView.onPlayStateChanged(true);
        break;
      case 101:
        // currentIndex must be a valid index into items here; the activity finishes right after
        // the toast.
        Toast.makeText(this.owner, this.owner.getResources().getString(
          R.string.invalid_location,
          new Object[]{((DlnaItem)this.owner.items.get(this.owner.currentIndex)).getUrl()}),
          Toast.LENGTH_LONG).show();
        this.owner.finish();
        break;
      case 103:
        // An index at or past listSize wraps to 0; with listSize 4, index 4 shows item 0.
        if(this.owner.currentIndex >= this.owner.listSize) {
          this.owner.currentIndex = 0;
        }

        DlnaItem item = (DlnaItem)this.owner.items.get(this.owner.currentIndex);
        this.owner.titleView.setText(item.getTitle());
        break;
      case 104:
        Bundle data = message.getData();
        SeekInfo seekInfo = (SeekInfo)data.getSerializable("com.bradara.mediacenter.media.seekinfo");
        // The position and length are in milliseconds, from PlayerCommandReceiver's command 10.
        int current = seekInfo.getPosition();
        int duration = seekInfo.getDuration();
        // When playbackStarted is set, the time text shows current minus duration; 30000 and 90000
        // give -60000 ms. Otherwise it shows the elapsed position.
        this.owner.timeView.setText(Util.millisToString(this.owner.playbackStarted ? current - duration : current));
        this.owner.lengthView.setText(Util.millisToString(duration));
        // The max is set before the progress, so the bar's range already holds the new position.
        this.owner.seekBar.setMax(duration);
        this.owner.seekBar.setProgress(current);
        break;
      case 1111:
        this.owner.updateSurfaceLayout();
        break;
      case 22:
        Bundle data1 = message.getData();
        DeviceEvent deviceEvent= (DeviceEvent)data1.getSerializable("dms_state");
        CBoxUtils.handleVimeEvent(this.owner,deviceEvent);
      break;
      default:
        break;
    }

    super.handleMessage(message);
  }

  PlayerHandler(VideoPlayerActivity activity) {
    this.owner = activity;
  }
}
