/*
 * Caches a record row's date label, play button and panels as the row tag for
 * RecordAdapter.getView to reuse.
 */
package com.fb.antiloss.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class RecordViewHolder{
    final RecordAdapter adapter;

    RecordViewHolder(RecordAdapter adapter) {
        this.adapter=adapter;
    }

    TextView dateTitle;
    Button stateButton;
    View leftView;
    View rightView;
}
