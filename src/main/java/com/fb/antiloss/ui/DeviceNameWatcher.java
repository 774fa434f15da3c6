/*
 * Watches an edit field and copies its whole text into DeviceInfoActivity's title bar after every
 * change; the other two callbacks do nothing.
 */
package com.fb.antiloss.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the name being typed as the title of the device info screen.
 */
class DeviceNameWatcher implements TextWatcher {
    final DeviceInfoActivity activity;

    DeviceNameWatcher(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on each keystroke, and an emptied field gives an empty title.
        activity.titleBar.setTitle(s.toString());
    }
}
