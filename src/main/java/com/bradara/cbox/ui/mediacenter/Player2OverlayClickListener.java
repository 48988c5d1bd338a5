/*
 * Handles overlay button clicks for VideoPlayerActivity2. The size button cycles videoSizeMode
 * through seven modes, applies the mode and labels it. The share button launches the media center
 * with the current index and items when the DMP is running, and otherwise opens a Wi-Fi dialog.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.util.CBoxUtils;

final class Player2OverlayClickListener implements View.OnClickListener {
    final VideoPlayerActivity2 owner;

    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.player_overlay_size:
                // Modes run 0 to 6 and wrap: 3 becomes 4, 6 becomes 0, and any value above 6 also
                // resets to 0.
                if(this.owner.videoSizeMode < 6) {
                    this.owner.videoSizeMode = this.owner.videoSizeMode + 1;
                } else {
                    this.owner.videoSizeMode = 0;
                }

                // Applies the new mode first; the switch below then labels that same value. Modes
                // 4 and 5 use literal ratio text, and the rest use string resources.
                this.owner.updateVideoSize();
                switch(this.owner.videoSizeMode) {
                    case 0:
                        this.owner.showOverlayInfo(R.string.surface_best_fit);
                        break;
                    case 1:
                        this.owner.showOverlayInfo(R.string.surface_fit_horizontal);
                        break;
                    case 2:
                        this.owner.showOverlayInfo(R.string.surface_fit_vertical);
                        break;
                    case 3:
                        this.owner.showOverlayInfo(R.string.surface_fill);
                        break;
                    case 4:
                        this.owner.showOverlayInfo("16:9");
                        break;
                    case 5:
                        this.owner.showOverlayInfo("4:3");
                        break;
                    case 6:
                        this.owner.showOverlayInfo(R.string.surface_original);
                        break;
                    default:
                        break;
                }

                // The overlay is shown again after every size change.
                this.owner.showOverlay();
                break;
            case R.id.video_share:
                VideoPlayerActivity2.onShareCommand();
                // The ItemPage carries both the current index and the full item list, so the
                // receiver can page through the items.
                if(CBoxUtils.isDmpRunning(this.owner)) {
                    this.owner.mediaCenter.launch(this.owner,
                        new ItemPage(this.owner.currentIndex, this.owner.mediaItems));
                } else {
                    CBoxUtils.showWifiDialog(this.owner);
                }
                break;
            default:
                break;
        }
    }

    Player2OverlayClickListener(VideoPlayerActivity2 activity) {
        this.owner = activity;
    }
}
