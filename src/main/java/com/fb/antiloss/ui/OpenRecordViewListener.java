/*
 * Click handler for the settings fragment that opens RecordViewActivity, using the fragment's host
 * activity as the intent's context.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

class OpenRecordViewListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenRecordViewListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), RecordViewActivity.class));
    }
}
