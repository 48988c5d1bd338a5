/*
 * Adapter that lists channel groups as text rows and marks the selected row with a right-side
 * arrow and a highlight background. The list is kept by reference and each element is cast to
 * MediaGroup when read. selectedPosition is set from outside and takes effect the next time rows
 * are bound in getView. Row views are recycled through ViewHolder2 tags, so getView resets the
 * background and the arrow on every bind.
 */
package com.bradara.cbox.ui.livetv;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.media.MediaGroup;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;

import java.util.List;

/**
 * 频道分组列表adapter.
 *
 */
public final class ChannelTypeListAdapter extends BaseAdapter {
    /**
     * Raw list held by reference; each element must be a MediaGroup or getChannelTypeAt throws
     * ClassCastException.
     */
    private List channelTypes;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first group shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public ChannelTypeListAdapter(Context context, List channelTypes) {
        this.inflater = LayoutInflater.from(context);
        this.channelTypes = channelTypes;
        Logger.info("ChannelTypeListAdapter", "...........ChannelTypeListAdapter........");
    }

    /**
     * 设置列表项的选中效果.
     *
     * @param itemView  列表项View
     * @param isVisible 布尔值
     */
    private static void setArrowVisible(TextView itemView, boolean isVisible) {
        if (itemView == null) {
            return;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; otherwise the bounds stay empty.
        if (isVisible) {
            Resources res = itemView.getContext().getResources();
            Drawable arrow = res.getDrawable(R.drawable.livetv_selector);
            arrow.setBounds(
                    0,
                    0,
                    arrow.getMinimumWidth(),
                    arrow.getMinimumHeight());
            // left, top, right, bottom
            itemView.setCompoundDrawables(
                    null,
                    null,
                    arrow,
                    null);

        } else {
            // left, top, right, bottom
            itemView.setCompoundDrawables(
                    null,
                    null,
                    null,
                    null);
        }
    }

    /**
     * 根据指定位置查找ChannelType.
     *
     * @param position 位置
     * @return ChannelType
     */
    private MediaGroup getChannelTypeAt(int position) {
        return (MediaGroup) channelTypes.get(position);
    }

    /**
     * Uses List.indexOf, so it matches by equals and returns -1 when the group is absent.
     */
    public int findPosition(MediaGroup channelType) {
        return channelTypes.indexOf(channelType);
    }

    /**
     * Only stores the index; rows already on screen keep their look until the adapter is notified
     * or they are rebound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return channelTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannelTypeAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot, not the group, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.debug("ChannelTypeListAdapter", "getView....");
        View itemView;
        ViewHolder2 viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so layout params on the row layout's root are not applied.
            itemView = inflater.inflate(R.layout.livetv_channel_type_item_layout, null);
            viewHolder = new ViewHolder2(this);
            viewHolder.nameView = (TextView) itemView.findViewById(R.id.livetv_channel_type_name);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        MediaGroup channelType = getChannelTypeAt(position);
        TextView nameView = viewHolder.nameView;
        String name = channelType.getName();
        if (nameView != null) {
            nameView.setText(StringUtils.toDisplayName(name));
        }
        // The background is cleared on every bind because a recycled view may still carry the
        // selected background from another row.
        if (viewHolder.nameView != null) {
            viewHolder.nameView.setBackgroundDrawable(null);
        }
        // Only the row at selectedPosition gets the arrow and highlight; every other row has its
        // arrow removed, for the same recycling reason.
        if (position == selectedPosition) {
            setArrowVisible(viewHolder.nameView, true);
            if (viewHolder.nameView != null) {
                viewHolder.nameView.setBackgroundResource(R.drawable.channel_type_selector);
            }

        } else {
            setArrowVisible(viewHolder.nameView, false);
        }

        return itemView;
    }

}
