package com.bradara.cbox.ui.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.model.search.ContentItem;
import com.bradara.cbox.services.image.ImageLoadTask;
import com.bradara.cbox.services.image.SearchCallbackHub;
import com.bradara.cbox.services.image.SearchContentType;
import com.bradara.cbox.util.StringUtils;

/**
 * The popup window to show detail info of a searched video.
 * <p/>
 */
public final class SearchContentPopup extends PopupWindow {

    /**
     * The parent view which the popup window should be anchored to show.
     **/
    private View anchorView;

    /**
     * The text view to show the video name.
     **/
    private TextView nameView;

    /**
     * The text view to show the video director.
     **/
    private TextView directorView;

    /**
     * The text view to show the video actors.
     **/
    private TextView actorsView;

    /**
     * The text view to show the video type.
     **/
    private TextView typeView;

    /**
     * The text view to show the video dubbing.
     **/
    private TextView dubbingView;

    /**
     * The text view to show the duration label.
     **/
    private TextView durationLabel;

    /**
     * The text view to show the video duration.
     **/
    private TextView durationView;

    /**
     * The text view to show the video description.
     **/
    private TextView descriptionView;

    /**
     * The play button.
     **/
    private ImageButton playButton;

    /**
     * The image view to show video cover.
     **/
    private ImageView coverView;

    /**
     * Constructor.
     * @param context The context to get resources from.
     * @param anchor The view which the popup window should be anchored to show.
     */
    public SearchContentPopup(Context context, View anchor) {
        // Kept for show(). If it is null, show() fills the views but never displays the popup.
        anchorView = anchor;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets PopupWindow handle outside touches and the back key for
        // dismissal. The no-argument ColorDrawable is transparent.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.SearchContentShowAnimation);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout's root params are ignored and the popup's size
        // comes from the WRAP_CONTENT values above.
        View contentView = inflater.inflate(R.layout.search_content_show_layout, null);
        setContentView(contentView);
        nameView = (TextView) contentView.findViewById(R.id.search_content_show_name);
        directorView = (TextView) contentView.findViewById(R.id.search_content_show_director_content);
        actorsView = (TextView) contentView.findViewById(R.id.search_content_show_actors_content);
        typeView = (TextView) contentView.findViewById(R.id.search_content_show_type_content);
        dubbingView = (TextView) contentView.findViewById(R.id.search_content_show_duber_content);
        durationLabel = (TextView) contentView.findViewById(R.id.search_content_show_duration);
        durationView = (TextView) contentView.findViewById(R.id.search_content_show_duration_content);
        descriptionView = (TextView) contentView.findViewById(R.id.search_content_show_description);
        playButton = (ImageButton) contentView.findViewById(R.id.search_content_show_play_btn);
        coverView = (ImageView) contentView.findViewById(R.id.search_content_show_img_content);
    }

    /**
     * Parses the given duration string into a readable string.
     * @param edate The duration string to be parsed.
     * @return A readable string for the given duration string.
     */
    private static String formatDuration(String edate) {
        // Stays 0 when the string is null or not an integer, so bad input renders as zero hours,
        // minutes and seconds instead of failing.
        int time = 0;
        try {
            time = Integer.valueOf(edate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Splits seconds into [seconds, minutes, hours]; hours are not wrapped at 24. Example:
        // "3725" gives 5 s, 2 min, 1 h, and "90000" gives 0 s, 0 min, 25 h.
        int[] result = new int[3];
        result[0] = time % 60;
        time /= 60;
        result[1] = time % 60;
        result[2] = time / 60;

        // Hours come first: the parts 1, 2 and 5 from the example above each pass through
        // twoDigits and are joined with colons.
        String temp =
                StringUtils.twoDigits(result[2]) + ":" + StringUtils.twoDigits(result[1]) + ":"
                        + StringUtils.twoDigits(result[0]);
        return temp;
    }

    /**
     * Sets a certain text for a TextView or make it empty if the text is
     * null.
     * @param view
     *      The TextView to be set.
     * @param text
     *      The text string which is used to be set.
     */
    private static void setTextSafe(TextView view, String text) {
        // A missing view is skipped without error, and null text goes through nonNull before
        // display.
        if (view != null) {
            view.setText(StringUtils.nonNull(text));
        }
    }

    /**
     * show pop window.
     * @param search The searcher for downloading the cover image.
     * @param result The result in which the content info is used for showing.
     */
    public void show(SearchCallbackHub search, ContentEntry result) {
        // One popup instance is reused for every item, so the cover starts from a placeholder
        // rather than the previous item's image.
        int imgId = R.drawable.search_default;

        // With no entry or no item, nothing is refreshed and the popup is shown with the previous
        // item's content.
        if (result != null && result.getItem() != null) {
            ContentItem item = result.getItem();
            setTextSafe(nameView, item.getName());
            setTextSafe(directorView, item.getDirector());
            setTextSafe(actorsView, item.getActors());

            String typeStr = "";
            try {
                // Any failure here, in the code lookup or the resource lookup, leaves the type
                // text empty instead of aborting show().
                SearchContentType type = SearchContentType.fromCode(item.getType());
                int resId = type.getLabelResId();
                typeStr = typeView.getResources().getString(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTextSafe(typeView, typeStr);
            setTextSafe(dubbingView, item.getDuber());
            setTextSafe(descriptionView, item.getDescription());
            // Rank 2 shows a formatted duration, and ranks 3 and 4 show a start--end time range
            // with the live placeholder. Any other rank clears the duration text.
            if (result.getRank() == 2) {
                String duration = formatDuration(item.getDuration());
                setTextSafe(durationView, duration);

                imgId = R.drawable.search_default;
            } else if (result.getRank() == 3 || result.getRank() == 4) {
                imgId = R.drawable.search_live_default;
                setTextSafe(durationView,
                        StringUtils.nonNull(item.getStartDateTime()) + "--"
                                + StringUtils.nonNull(item.getEndDateTime()));
            } else {
                setTextSafe(durationView, null);
            }
            if (coverView != null) {
                if (imgId == 0) {
                    coverView.setImageDrawable(null);
                } else {
                    coverView.setImageResource(imgId);
                }
            }

            // Each show installs a new listener, so the play button always refers to the entry now
            // displayed.
            playButton.setOnClickListener(new PlayClickListener(this, search, result));

            // The tag records which label the cover was last requested for. The load task gets the
            // same label and the placeholder id.
            coverView.setTag(result.getLabel());
            ImageLoadTask imageTask =
                    new ImageLoadTask(coverView, result.getLabel(), imgId);
            search.getImageLoader().addLoadImageTask(imageTask);
        }
        if (anchorView != null) {
            this.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }
}
