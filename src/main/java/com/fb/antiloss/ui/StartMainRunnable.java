package com.fb.antiloss.ui;

import android.content.Intent;

class StartMainRunnable implements Runnable {
    final WelcomeActivity activity;

    StartMainRunnable(WelcomeActivity paramWelcomeActivity) {
        this.activity = paramWelcomeActivity;
    }

    /**
     * Opens the main screen. The welcome activity is not finished here.
     */
    public void run() {
        activity.startActivity(new Intent(this.activity, MainActivity.class));
    }
}
