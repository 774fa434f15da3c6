/*
 * Positive-button handler of the do-not-disturb dialog; its click changes nothing, so the switch
 * stays on and the saved setting stays enabled.
 */
package com.fb.antiloss.ui;

import android.content.DialogInterface;

class DndPositiveListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    DndPositiveListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
