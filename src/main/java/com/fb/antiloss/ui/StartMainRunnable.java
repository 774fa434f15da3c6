package com.fb.antiloss.ui;

import android.content.Intent;

class StartMainRunnable implements Runnable {
    final WelcomeActivity activity;

    StartMainRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the main screen and finishes the welcome activity, so back does not return to it.
     */
    public void run() {
        activity.startActivity(new Intent(this.activity, MainActivity.class));
        activity.finish();
    }
}
