/*
 * Listener for the do-not-disturb switch that saves each new state and asks for confirmation when
 * the switch turns on.
 */
package com.fb.antiloss.ui;

import com.fb.antiloss.view.WiperSwitch;
import com.fb.antiloss.view.WiperSwitchListener;

class SettingsWiperListener implements WiperSwitchListener {
    final SettingsFragment fragment;

    SettingsWiperListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WiperSwitch wiperSwitch, boolean checked) {
        if (checked)
            this.fragment.showDndDialog();
        // Saved immediately because the dialog does not block; turning the switch off skips the
        // dialog.
        this.fragment.settings.setDndEnabled(checked);
    }
}
