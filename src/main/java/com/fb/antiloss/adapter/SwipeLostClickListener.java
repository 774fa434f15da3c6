/*
 * Passes a tap on a lost row's right panel to the adapter's listener with the bound position,
 * ignoring it when no listener is set.
 */
package com.fb.antiloss.adapter;

import android.view.View;

class SwipeLostClickListener implements View.OnClickListener{

    private final int position;
    final SwipeLostAdapter adapter;

    SwipeLostClickListener(SwipeLostAdapter adapter,int position) {
        this.adapter=adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, position);
        }
    }
}
