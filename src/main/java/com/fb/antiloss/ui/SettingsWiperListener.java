package com.fb.antiloss.ui;

import com.fb.antiloss.view.WiperSwitch;
import com.fb.antiloss.view.WiperSwitchListener;

class SettingsWiperListener implements WiperSwitchListener {
    final SettingsFragment fragment;

    SettingsWiperListener(SettingsFragment paramSettingsFragment) {
        this.fragment = paramSettingsFragment;
    }

    /**
     * Saves every change. Turning the switch on also shows the confirmation dialog, before the
     * value is saved.
     */
    public void onChanged(WiperSwitch paramWiperSwitch, boolean checked) {
        if (checked)
            this.fragment.showDndDialog();
        this.fragment.settings.setDndEnabled(checked);
    }
}
