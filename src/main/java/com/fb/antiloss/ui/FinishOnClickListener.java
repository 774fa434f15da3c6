/*
 * Click handler that closes the record viewer by finishing the RecordViewActivity it holds.
 */
package com.fb.antiloss.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final RecordViewActivity activity;

    FinishOnClickListener(RecordViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
