/*
 * Handles a tap on a record row's right panel. If that row is the one playing, playback stops
 * first, then the adapter's listener receives the view and position. setListener must have been
 * called beforehand.
 */
package com.fb.antiloss.adapter;

import android.view.View;

import com.fb.antiloss.util.MediaPlayerManager;

class RightClickListener implements View.OnClickListener{

    private final int position;
    final RecordAdapter adapter;

    RightClickListener(RecordAdapter adapter,int position) {
        this.adapter=adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedPosition!=-1 && position==adapter.selectedPosition) {
            MediaPlayerManager.getInstance().stop();
        }

        adapter.listener.onItemClick(v, position);
    }
}
