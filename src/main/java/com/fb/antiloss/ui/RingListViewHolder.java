/*
 * Per-row cache of the icon and title views, found once when a RingListAdapter row is inflated.
 */
package com.fb.antiloss.ui;

import android.widget.ImageView;
import android.widget.TextView;

class RingListViewHolder {
    ImageView icon;
    TextView title;
    final RingListAdapter adapter;

    RingListViewHolder(RingListAdapter adapter) {
        this.adapter = adapter;
    }
}
