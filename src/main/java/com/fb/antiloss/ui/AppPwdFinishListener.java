/*
 * Click handler that closes the app password screen by finishing the AppPwdActivity it was built
 * with.
 */
package com.fb.antiloss.ui;

import android.view.View;

class AppPwdFinishListener implements View.OnClickListener {
    final AppPwdActivity activity;

    AppPwdFinishListener(AppPwdActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
