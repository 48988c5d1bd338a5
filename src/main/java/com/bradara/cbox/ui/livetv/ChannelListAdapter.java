/*
 * List adapter that renders channel rows from a list given by setChannels, highlighting the row
 * that the LiveTvPlayer reports as current. Each row keeps its child views in a ViewHolder stored
 * as the row's tag, and its info TextView is tagged with the row's MediaItem. getView hands that
 * TextView and a ChannelInfoUpdater to the service, and the updater fills in the start label later
 * only if the tag still matches. A new list from setChannels appears only after
 * notifyDataSetChanged, as PlayerEventListener does.
 */
package com.bradara.cbox.ui.livetv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.services.livetv.LiveTvPlayer;
import com.bradara.cbox.services.livetv.ProgramCallback;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;

import java.util.List;

public final class ChannelListAdapter extends BaseAdapter {

    /**
     * Raw list of MediaItem; it is null until setChannels is called, and getCount treats null as
     * zero rows.
     */
    private List channels;

    private LayoutInflater inflater;

    /**
     * Package-visible so PushClickListener can reach the service from a row's click.
     */
    LiveTvPlayer service;

    /**
     * Needs setChannels to have been called first; returns -1 when the item is not in the list, as
     * List.indexOf does.
     */
    public final int indexOfChannel(MediaItem mediaitem) {
        return channels.indexOf(mediaitem);
    }

    private MediaItem getChannel(int i) {
        return (MediaItem) channels.get(i);
    }

    @Override
    public final int getCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return getChannel(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are plain positions, so the same channel can get a different id after the list
        // changes.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        Logger.debug("ChannelListAdapter", "getView...." + i);
        ViewHolder viewholder;
        View view1;

        // Only new rows are inflated; recycled rows reuse the ViewHolder saved in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.livetv_channel_item_layout, null);
            viewholder = new ViewHolder(this, (byte) 0);
            viewholder.nameView = (TextView) view.findViewById(R.id.livetv_channel_name);
            viewholder.infoView = (TextView) view.findViewById(R.id.livetv_channel_p_info);
            viewholder.pushIcon = (ImageView) view.findViewById(R.id.livetv_channel_push);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        view1 = view;
        MediaItem mediaitem = getChannel(i);

        if (viewholder.liveIcon != null) {
            viewholder.liveIcon.setImageResource(R.drawable.live_icon);
        }

        setTextSafely(viewholder.nameView, mediaitem.getTitle());
        setTextSafely(viewholder.infoView, mediaitem.getStartLabel());

        // Highlight the channel that is currently playing
        MediaItem currentChannel = service.getCurrentChannel();
        if ((mediaitem != null) && (currentChannel == mediaitem)) {
            if (view1 != null) {
                view1.setBackgroundResource(R.drawable.channel_type_selector);
            }
        } else if (view1 != null) {
            // Clearing matters because a recycled row may still carry the highlight it had for
            // another channel.
            view1.setBackgroundDrawable(null);
        }

        // A new listener on every bind ties the push icon to this row's present channel, not to
        // the one it showed before recycling.
        viewholder.pushIcon.setOnClickListener(new PushClickListener(this, mediaitem));

        ProgramCallback programCallback;
        TextView textview = viewholder.infoView;
        // The tag must be set before showChannelItem, because ChannelInfoUpdater compares it when
        // the result arrives; a null view is passed on as-is and the updater checks for it.
        if (textview != null) {
            textview.setTag(mediaitem);
        }
        programCallback = new ChannelInfoUpdater(this, textview);
        service.showChannelItem(mediaitem, textview, programCallback);

        return view;
    }

    public final void setChannels(List list) {
        channels = list;
    }

    public ChannelListAdapter(Context context, LiveTvPlayer service) {
        inflater = LayoutInflater.from(context);
        this.service = service;
        channels = null;
        Logger.info("ChannelListAdapter", "...........ChannelListAdapter........");
    }

    /**
     * Shared with ChannelInfoUpdater; does nothing for a null view and converts text through
     * StringUtils.toDisplayText.
     */
    static void setTextSafely(TextView textView, String s) {
        if (textView != null) {
            textView.setText(StringUtils.toDisplayText(s));
        }
    }
}
