/*
 * Shutter callback for the preview that only logs when the shutter fires and changes no preview
 * state.
 */
package com.fb.antiloss.ui;

import android.hardware.Camera;
import android.util.Log;

class PreviewShutterListener implements Camera.ShutterCallback {
    final CameraPreview preview;

    PreviewShutterListener(CameraPreview preview) {
        this.preview = preview;
    }

    public void onShutter() {
        Log.d("Preview", "shutterCallback.onShutter()");
    }
}
