package com.fb.antiloss.ui;

import android.content.DialogInterface;

class DndPositiveListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    DndPositiveListener(SettingsFragment paramSettingsFragment) {
        this.fragment = paramSettingsFragment;
    }

    /**
     * Confirming leaves the switch on. The setting was already saved when the switch changed.
     */
    public void onClick(DialogInterface dialog, int paramInt) {
    }
}
