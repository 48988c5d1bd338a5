/*
 * Handles overlay clicks for VideoPlayerActivity. The size button cycles sizeMode through seven
 * modes, updates the surface layout and names the new mode in the info text. The share button
 * passes the current index and items to mediaCenterManager.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;

final class PlayerOverlayClickListener implements View.OnClickListener {
    final VideoPlayerActivity owner;

    public final void onClick(View v) {
        switch(v.getId()) {
        case R.id.player_overlay_size:
            // Modes run 0 to 6 and wrap: 5 becomes 6, 6 becomes 0, and any value above 6 also
            // resets to 0.
            if(this.owner.sizeMode < 6) {
                this.owner.sizeMode = this.owner.sizeMode + 1;
            } else {
                this.owner.sizeMode = 0;
            }

            this.owner.updateSurfaceLayout();
            // Modes 4 and 5 show literal ratio text through showInfo; the other modes use string
            // resources through showInfoResource.
            switch(this.owner.sizeMode) {
            case 0:
                this.owner.showInfoResource(R.string.surface_best_fit);
                break;
            case 1:
                this.owner.showInfoResource(R.string.surface_fit_horizontal);
                break;
            case 2:
                this.owner.showInfoResource(R.string.surface_fit_vertical);
                break;
            case 3:
                this.owner.showInfoResource(R.string.surface_fill);
                break;
            case 4:
                this.owner.showInfo("16:9");
                break;
            case 5:
                this.owner.showInfo("4:3");
                break;
            case 6:
                this.owner.showInfoResource(R.string.surface_original);
                break;
            default:
                break;
            }

            this.owner.showOverlay();
            break;
        case R.id.video_share:
            // Unlike the VideoPlayerActivity2 listener, this share makes no DMP check and always
            // calls shareMedia.
            VideoPlayerActivity.onShareCommand();
            this.owner.mediaCenterManager.shareMedia(this.owner,
            new ItemPage(this.owner.currentIndex, this.owner.items));
            break;
        default:
            break;
        }
    }

    PlayerOverlayClickListener(VideoPlayerActivity activity) {
        this.owner = activity;
    }
}
