/*
 * Runs VideoPlayerActivity2's UI work on its handler thread, dispatching on message.what. The
 * cases hide the overlay, info, brightness and volume panels, run a repeating progress tick, pass
 * dms_state events to CBoxUtils, show the current title, resize the video, and report a bad URL
 * before finishing. Player2DmsStateListener posts into it, and any code without a case goes only
 * to the base Handler.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.R;
import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.util.CBoxUtils;

final class Player2Handler extends Handler {
  final VideoPlayerActivity2 owner;

  public final void handleMessage(Message message) {
    switch(message.what) {
      case 1:
        this.owner.hideOverlay();
        break;
      case 2:
        VideoPlayerActivity2.onProgressTick();
        if(this.owner.canShowProgress()) {
          // Fixed one-second tick, not aligned to the playback position; the loop stops when
          // canShowProgress is false.
          this.sendMessageDelayed(this.obtainMessage(2), 1000L);
        }
        break;
      case 4:
        this.owner.hideOverlayInfo();
        break;
      case 1006:
        this.owner.hideBrightnessLayout();
        break;
      case 1007:
        this.owner.hideVolumeLayout();
        break;
      case 22:
        Bundle data = message.getData();
        // Expects the bundle built by Player2DmsStateListener.
        DeviceEvent deviceEvent= (DeviceEvent)data.getSerializable("dms_state");
        CBoxUtils.handleVimeEvent(this.owner,deviceEvent);
        break;
      case 103:
        // An index at or past mediaCount is reset before the list is read; with 5 items, index 5
        // is reset. A negative index is not checked.
        if(this.owner.currentIndex >= this.owner.mediaCount) {
          this.owner.resetCurrentIndex();
        }

        DlnaItem item = (DlnaItem) this.owner.mediaItems.get(this.owner.currentIndex);
        // titleView may be absent, so the title is set only when the view exists.
        if(this.owner.titleView != null) {
          this.owner.titleView.setText(item.getTitle());
        }
        break;
      case 1111:
        this.owner.updateVideoSize();
        break;
      case 101:
        // Puts the current item's URL into the invalid-location text, so currentIndex must still
        // be a valid index here.
        Toast.makeText(this.owner, this.owner.getResources().getString(R.string.invalid_location,
          ((DlnaItem) this.owner.mediaItems.get(this.owner.currentIndex)).getUrl()),
          Toast.LENGTH_LONG).show();
        this.owner.finish();
        break;
      default:
        break;
    }

    super.handleMessage(message);
  }

  Player2Handler(VideoPlayerActivity2 activity) {
    this.owner = activity;
  }
}
