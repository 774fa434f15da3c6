/*
 * Autofocus callback that takes the picture as soon as focusing finishes; the photo is taken
 * whether focus succeeded or failed.
 */
package com.fb.antiloss.ui;

import android.hardware.Camera;
import android.util.Log;

class PreviewAutoFocusListener implements Camera.AutoFocusCallback {
    final CameraPreview preview;

    PreviewAutoFocusListener(CameraPreview preview) {
        this.preview = preview;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        Log.d("Preview", "autofocus complete: " + success);
        this.preview.takePicture();
    }
}
