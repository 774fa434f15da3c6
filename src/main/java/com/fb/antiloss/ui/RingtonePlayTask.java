package com.fb.antiloss.ui;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.TimerTask;

class RingtonePlayTask extends TimerTask {
    final CameraPreview preview;

    RingtonePlayTask(CameraPreview preview) {
        this.preview = preview;
    }

    /**
     * Runs on the Timer thread and plays the default notification sound; any failure is swallowed.
     */
    public void run() {
        try {
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(preview.getContext().getApplicationContext(), defaultUri);
            ringtone.play();
        } catch (Exception e) {
        }
    }
}
