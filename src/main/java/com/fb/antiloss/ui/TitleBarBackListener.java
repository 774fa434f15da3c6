/*
 * Turns a tap on the title bar's back button into a back key press on PasswordConfirmActivity, so
 * both go through the same onKeyDown.
 */
package com.fb.antiloss.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title bar's back button does what the back key does on the password screen.
 */
class TitleBarBackListener implements View.OnClickListener {
    final PasswordConfirmActivity activity;

    TitleBarBackListener(PasswordConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Only a key-down event is sent; no matching key-up follows.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
