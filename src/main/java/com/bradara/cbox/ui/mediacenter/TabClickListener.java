package com.bradara.cbox.ui.mediacenter;

import android.view.View;

import com.bradara.cbox.R;

final class TabClickListener implements View.OnClickListener {
    final MediaCenterFragment fragment;

    private TabClickListener(MediaCenterFragment fragment) {
        this.fragment = fragment;
    }

    TabClickListener(MediaCenterFragment fragment, byte ignored) {
        this(fragment);
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE. The music and vidiconcontainer tabs show musicView and
     * hide cameraView, and the camera tab does the reverse. showCategory gets 1, 0 or 2
     * respectively.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.musiccontainer:
                this.fragment.cameraView.setVisibility(8);
                this.fragment.musicView.setVisibility(0);
                this.fragment.showCategory(1);
                return;
            case R.id.cameracontainer:
                this.fragment.cameraView.setVisibility(0);
                this.fragment.musicView.setVisibility(8);
                this.fragment.showCategory(0);
                return;
            case R.id.vidiconcontainer:
                this.fragment.cameraView.setVisibility(8);
                this.fragment.musicView.setVisibility(0);
                this.fragment.showCategory(2);
                return;
            default:
                return;
        }
    }
}
