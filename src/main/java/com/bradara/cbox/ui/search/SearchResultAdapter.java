/*
 * Backs a list of search results, turning each ContentEntry into a row whose layout depends on the
 * layout type given to the constructor. Types 1 and 2 show a plain title row, while 3 and 4 show a
 * channel row with title, description and a trimmed start time. getView reuses recycled rows
 * through the ViewHolder stored in each row's tag, sets a default icon, then queues an
 * ImageLoadTask on the adapter's own AsyncImageLoader. That loader's thread is started once in the
 * constructor and is shared by every row.
 */
package com.bradara.cbox.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.services.image.AsyncImageLoader;
import com.bradara.cbox.services.image.ImageLoadTask;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;

import java.util.List;

public final class SearchResultAdapter extends BaseAdapter
{
    private AsyncImageLoader imageLoader;
    private LayoutInflater inflater;
    private List<ContentEntry> mData;
    private int mLayoutType;
    
    public SearchResultAdapter(Context context, List<ContentEntry> data, int layoutType)
    {
        // The loader thread is started here, before any row exists, so the tasks queued from
        // getView have a running worker to take them.
        this.imageLoader = new AsyncImageLoader();
        this.imageLoader.startLoaderThread();
        this.inflater = LayoutInflater.from(context);
        this.mData = data;
        this.mLayoutType = layoutType;
    }
    
    /**
     * Layouts may lack some of the text views, so a null view is skipped rather than failing; the
     * text goes through StringUtils.toDisplayText before display.
     */
    private static void setText(TextView view, String text)
    {
        if (view != null) {
            view.setText(StringUtils.toDisplayText(text));
        }
    }
    
    @Override
    public final int getCount()
    {
        return this.mData.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        return this.mData.get(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so ids follow the list order rather than the entries
        // themselves.
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        
        ViewHolder holder;
        Logger.debug("SearchItemAdapter", "mData.size() = " + this.mData.size() + "position = " + position);
        // Only a fresh row is inflated and searched for its child views; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            switch (this.mLayoutType)
            {
            case 2: 
            case 1: 
                convertView = this.inflater.inflate(R.layout.search_result_listitem, null);
                break;
            case 4: 
            case 3: 
                convertView = this.inflater.inflate(R.layout.search_result_channel_listitem, null);
                break;
            default: 
                break;
            }
            holder = new ViewHolder();
            holder.icon = ((ImageView)convertView.findViewById(R.id.search_result_item_icon));
            holder.title = ((TextView)convertView.findViewById(R.id.search_result_item_title));
            holder.time = ((TextView)convertView.findViewById(R.id.search_result_item_time));
            holder.description = ((TextView)convertView.findViewById(R.id.search_result_item_description));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        ContentEntry itemEntry = (ContentEntry)mData.get(position);
        Logger.debug("SearchItemAdapter", "dmsfile = url" + itemEntry.getSubtitle());
        Logger.debug("SearchItemAdapter", "dmsfile = name " + itemEntry.getId());
        int type = R.drawable.search_default;
        // Channel rows fill three text views; other layout types set only the title, from the
        // entry id.
        if (mLayoutType == 3 || mLayoutType == 4)
        {
            setText(holder.title, itemEntry.getItem().getChannelName());
            setText(holder.description, itemEntry.getId());
            try
            {
                String dateStr = itemEntry.getItem().getStartDateTime();
                // The first five characters are dropped, so a twelve-character value shows its
                // last seven; a null value or one shorter than five throws, and the catch then
                // shows an empty time.
                dateStr = dateStr.substring(5, dateStr.length());
                setText(holder.time, dateStr);
            }
            catch (Exception e)
            {
                setText(holder.time, "");
            }
            // Channel rows use a different placeholder icon from plain rows.
            type = R.drawable.search_live_default;
        } else {
            setText(holder.title, itemEntry.getId());
        }
        if (holder.icon != null)
        {
            if (type == 0)
            {
                holder.icon.setImageDrawable(null);
            }
            else
            {
                holder.icon.setImageResource(type);
            }
        }
        // The icon's tag is set to the entry label, which is also the label passed to the load
        // task, while the placeholder set above stays shown until the loader replaces it.
        holder.icon.setTag(itemEntry.getLabel());
        ImageLoadTask task = new ImageLoadTask(holder.icon, itemEntry.getLabel(), type);
        imageLoader.addLoadImageTask(task);
        return convertView;
    }
    
}
