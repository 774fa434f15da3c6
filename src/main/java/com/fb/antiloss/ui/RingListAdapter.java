/*
 * List adapter for RingListViewActivity that shows each string in the activity's items list and
 * marks the row at selectedIndex with a select icon. Each row keeps a RingListViewHolder in its
 * view tag, so child views are looked up only once.
 */
package com.fb.antiloss.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;

class RingListAdapter
        extends BaseAdapter {
    final RingListViewActivity activity;

    RingListAdapter(RingListViewActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.items.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the list entry.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int index, View view, ViewGroup group) {
        RingListViewHolder viewHolder;
        // Inflates the layout and finds child views only for a new row; recycled rows reuse the
        // holder stored in their tag.
        if (view == null) {
            viewHolder = new RingListViewHolder(this);
            view = LayoutInflater.from(this.activity).inflate(R.layout.ring_list_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title_textView);
            viewHolder.icon = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RingListViewHolder) view.getTag();
        }
        // Each entry is cast to CharSequence, so items must hold text.
        viewHolder.title.setText((CharSequence) this.activity.items.get(index));
        if (this.activity.selectedIndex == index) {
            viewHolder.icon.setImageResource(R.drawable.select_icon);
        } else {
            // Resource 0 clears the icon; this matters because a recycled row may still show the
            // mark from its earlier position.
            viewHolder.icon.setImageResource(0);
        }
        return view;
    }
}
