package com.fb.antiloss.ui;

import android.content.DialogInterface;

class DndNegativeListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    DndNegativeListener(SettingsFragment paramSettingsFragment) {
        this.fragment = paramSettingsFragment;
    }

    /**
     * Declining reverts the switch to off. The dialog offers no other way out.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.fragment.dndSwitch.setChecked(false);
    }
}
