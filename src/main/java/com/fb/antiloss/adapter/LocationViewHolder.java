/*
 * Caches the views of one inflated location row so SwipeLocationAdapter.getView can refill a
 * recycled row without repeating its findViewById lookups.
 */
package com.fb.antiloss.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LocationViewHolder{
    final SwipeLocationAdapter adapter;

    LocationViewHolder(SwipeLocationAdapter adapter) {
        this.adapter=adapter;
    }

    View leftView;
    View rightView;
    TextView nameText;
    TextView timeText;
    TextView latitudeText;
    TextView longitudeText;
    TextView addressText;
    ImageView iconView;
}
