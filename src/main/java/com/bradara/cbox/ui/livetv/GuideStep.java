/*
 * Ordered help steps, each pairing an image view id and an info view id with a 1-based index that
 * GuideHelper compares against the saved progress.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;

public enum GuideStep {
    BRIGHTNESS_GUIDE(R.id.help_livetv_play_activity_brightness_guide_img,
            R.id.help_livetv_play_activity_brightness_guide_info, 1),

    VOLUME_GUIDE(R.id.help_livetv_play_activity_volume_guide_img,
            R.id.help_livetv_play_activity_volume_guide_info, 2),

    CHANNEL_GUIDE(R.id.help_livetv_play_activity_channel_guide_img,
            R.id.help_livetv_play_activity_channel_guide_info, 3),

    CHANNEL_LIST_GUIDE(R.id.help_media_play_activity_seek_right_guide_img,
            R.id.help_livetv_play_activity_channel_list_guide_info,
            4);

    private int imageResId;

    private int infoResId;

    /**
     * Indexes start at 1 because the saved progress is 0 before any step is completed, so
     * fromIndex(0 + 1) gives the first step.
     */
    private int index;

    public final int getImageResId() {
        return imageResId;
    }

    public final int getInfoResId() {
        return infoResId;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Linear search over values(). It returns null for any index outside 1 to 4, and GuideHelper
     * treats that null as the end of the guide.
     */
    public static GuideStep fromIndex(int i) {
        GuideStep aguidestep[] = values();
        int j = aguidestep.length;
        int k = 0;

        GuideStep guidestep = null;
        while (k < j) {
            GuideStep guidestep1 = aguidestep[k];
            if (guidestep1.index == i) {
                guidestep = guidestep1;
                break;
            }
            k++;
        }
        return guidestep;
    }

    private GuideStep(int imageResId, int infoResId, int index) {
        this.imageResId = imageResId;
        this.infoResId = infoResId;
        this.index = index;
    }
}
