/*
 * Steps a help overlay through the GuideStep entries and keeps progress in SharedPreferences as
 * the last completed index, under livetv_guide_index. showNextGuide shows the overlay with the
 * views of the step after that index, or hides the overlay when there is no such step.
 * completeGuide hides a step's views and saves its index only if it is exactly the next step, so
 * the steps must be completed in order.
 */
package com.bradara.cbox.ui.livetv;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;

public final class GuideHelper {

    private Activity activity;

    private SharedPreferences preferences;

    /**
     * Yields 0, meaning no step is done, when there are no preferences or no saved value.
     */
    private int getGuideIndex() {
        return preferences != null ? preferences.getInt("livetv_guide_index", 0) : 0;
    }

    public final void completeGuide(GuideStep guideStep) {
        int i = getGuideIndex();
        Logger.debug("LiveTVPlayActivityGuideHelper", "di = " + i);
        Logger.debug("LiveTVPlayActivityGuideHelper", "gi = " + guideStep.getIndex());

        // Example: with saved index 1, only VOLUME_GUIDE (index 2) passes; completing
        // BRIGHTNESS_GUIDE or CHANNEL_GUIDE then changes nothing.
        if (guideStep.getIndex() == i + 1) {
            hideView(guideStep.getImageResId());
            hideView(guideStep.getInfoResId());

            int j = guideStep.getIndex();
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("livetv_guide_index", j);
                editor.commit();
            }
        }
    }

    private void hideView(int i) {
        View view = activity.findViewById(i);
        if (view != null) {
            view.setVisibility(View.GONE);
        }

    }

    private void showView(int i) {
        View view = activity.findViewById(i);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }

    public final void showNextGuide() {
        GuideStep guideStep = GuideStep.fromIndex(getGuideIndex() + 1);

        if (guideStep != null) {
            showView(R.id.help_livetv_play_activity_layout);
            showView(guideStep.getImageResId());
            showView(guideStep.getInfoResId());
        } else {
            hideView(R.id.help_livetv_play_activity_layout);
        }
    }

    public GuideHelper(Activity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }
}
