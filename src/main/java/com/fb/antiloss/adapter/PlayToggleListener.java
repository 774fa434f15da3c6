/*
 * Handles a tap on a record row's play button, using the state captured when the row was bound to
 * decide between starting and stopping. Starting plays the file named by the entry's text under
 * the record directory, sets the adapter's selectedPosition, and marks only that entry with id 1
 * while the others get 0. Stopping clears every id and resets selectedPosition to -1. Either
 * branch ends by redrawing the list, so getView rebinds fresh listeners that carry the new state.
 */
package com.fb.antiloss.adapter;

import android.view.View;

import com.fb.antiloss.util.MediaPlayerManager;
import com.fb.antiloss.model.TimedEntry;
import com.fb.antiloss.storage.StoragePaths;

import java.io.File;

class PlayToggleListener implements View.OnClickListener{

    private final int position;
    private final int state;
    final RecordAdapter adapter;

    PlayToggleListener(RecordAdapter adapter,int state, int position) {
        this.adapter=adapter;
        this.state = state;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The state is a snapshot from getView; it stays accurate only because each tap triggers a
        // redraw that rebinds it.
        if (state == 0) {
            // 未在播放
            adapter.selectedPosition = position;
            MediaPlayerManager.getInstance().play(
                    StoragePaths.recordDir + File.separator
                            + ((TimedEntry) adapter.records.get(position)).getText(),
                    new PlaybackCompletionListener(this,position));
            for (int i = 0; i < adapter.records.size(); i++) {
                if (position == i) {
                    ((TimedEntry) adapter.records.get(position)).setId(1);
                } else {
                    ((TimedEntry) adapter.records.get(i)).setId(0);
                }
            }

            ((TimedEntry) adapter.records.get(position)).setId(1);
        } else {

            // 正在播放
            adapter.selectedPosition =-1;
            MediaPlayerManager.getInstance().stop();

            for (int i = 0; i < adapter.records.size(); i++) {
                ((TimedEntry) adapter.records.get(i)).setId(0);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
