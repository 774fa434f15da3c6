/*
 * Resets the play state when a track finishes: selectedPosition goes to -1, and the finished
 * entry's id is reset to 0 before the list is invalidated.
 */
package com.fb.antiloss.adapter;

import android.media.MediaPlayer;

import com.fb.antiloss.model.TimedEntry;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{

    private final int position;
    final PlayToggleListener owner;

    PlaybackCompletionListener(PlayToggleListener owner, int position) {
        this.owner=owner;
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.adapter.selectedPosition=-1;
        // The position was captured at play time, so it is checked against the current list size
        // before use.
        if (position>=0 && position<owner.adapter.records.size()) {

            ((TimedEntry)(owner.adapter.records.get(position))).setId(0);
            owner.adapter.notifyDataSetInvalidated();
        }
    }
}
