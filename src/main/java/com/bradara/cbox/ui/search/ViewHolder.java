/*
 * Holds a search row's child views so recycled rows skip repeated lookups.
 */
package com.bradara.cbox.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    ImageView icon;
    TextView title;
    TextView description;
    TextView time;
}
