/*
 * Switches MediaCenterFragment between its tabs. Each recognised container click sets which of
 * cameraView and musicView is visible and then asks the fragment for the matching category. Clicks
 * on any other view id are ignored.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

import com.bradara.cbox.R;

final class TabClickListener implements View.OnClickListener {
    final MediaCenterFragment fragment;

    private TabClickListener(MediaCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is not used; this constructor only forwards to the private one.
     */
    TabClickListener(MediaCenterFragment fragment, byte ignored) {
        this(fragment);
    }

    /**
     * The music and vidiconcontainer tabs show musicView and hide cameraView, and the camera tab
     * does the reverse. showCategory gets 1, 0 or 2 respectively.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.musiccontainer:
                // GONE rather than INVISIBLE also frees the hidden view's space in the layout.
                this.fragment.cameraView.setVisibility(View.GONE);
                this.fragment.musicView.setVisibility(View.VISIBLE);
                this.fragment.showCategory(1);
                return;
            case R.id.cameracontainer:
                this.fragment.cameraView.setVisibility(View.VISIBLE);
                this.fragment.musicView.setVisibility(View.GONE);
                this.fragment.showCategory(0);
                return;
            case R.id.vidiconcontainer:
                this.fragment.cameraView.setVisibility(View.GONE);
                this.fragment.musicView.setVisibility(View.VISIBLE);
                this.fragment.showCategory(2);
                return;
            default:
                return;
        }
    }
}
