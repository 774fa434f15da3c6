/*
 * Negative-button handler of the do-not-disturb dialog that turns the settings fragment's switch
 * back off.
 */
package com.fb.antiloss.ui;

import android.content.DialogInterface;

class DndNegativeListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    DndNegativeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Relies on dndSwitch having been assigned in SettingsFragment.initViews, which runs
        // before the dialog can be shown.
        this.fragment.dndSwitch.setChecked(false);
    }
}
