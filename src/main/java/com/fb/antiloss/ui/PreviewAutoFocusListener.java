package com.fb.antiloss.ui;

import android.hardware.Camera;
import android.util.Log;

class PreviewAutoFocusListener implements Camera.AutoFocusCallback {
    final CameraPreview preview;

    PreviewAutoFocusListener(CameraPreview paramCameraPreview) {
        this.preview = paramCameraPreview;
    }

    /**
     * Takes the picture once focusing ends, whether or not focus succeeded.
     */
    public void onAutoFocus(boolean paramBoolean, Camera paramCamera) {
        Log.d("Preview", "autofocus complete: " + paramBoolean);
        this.preview.takePicture();
    }
}
