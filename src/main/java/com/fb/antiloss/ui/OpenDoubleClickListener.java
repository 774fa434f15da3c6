/*
 * Click handler for the settings fragment that opens DoubleClickSettingActivity, using the
 * fragment's host activity as the intent's context.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

class OpenDoubleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenDoubleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), DoubleClickSettingActivity.class));
    }
}
