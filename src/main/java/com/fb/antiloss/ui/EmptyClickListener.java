/*
 * Click listener for a settings row whose click has no effect; attaching it still makes the row
 * clickable.
 */
package com.fb.antiloss.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    EmptyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
    }
}
