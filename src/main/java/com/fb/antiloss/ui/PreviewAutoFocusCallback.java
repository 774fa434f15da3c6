/*
 * Receives the camera's autofocus result, logs it, and then hands control back to the owning
 * CameraActivity.
 */
package com.fb.antiloss.ui;

import android.hardware.Camera;
import android.util.Log;

class PreviewAutoFocusCallback implements Camera.AutoFocusCallback {

    final CameraActivity activity;

    PreviewAutoFocusCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean focused, Camera camera) {
        Log.d("Preview", "autofocus complete: " + focused);
        // Called whether focus succeeded or failed.
        activity.onAutoFocusFinished();
    }
}
