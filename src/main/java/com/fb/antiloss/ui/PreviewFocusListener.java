package com.fb.antiloss.ui;

import android.hardware.Camera;
import android.util.Log;

class PreviewFocusListener implements Camera.AutoFocusCallback {
    final CameraPreview preview;
    private final boolean resetFocus;

    PreviewFocusListener(CameraPreview paramCameraPreview, boolean resetFocus) {
        this.preview = paramCameraPreview;
        this.resetFocus = resetFocus;
    }

    /**
     * Reports the result with the reset flag chosen at construction. The last argument is always
     * false.
     */
    public void onAutoFocus(boolean paramBoolean, Camera paramCamera) {
        Log.d("Preview", "autofocus complete: " + paramBoolean);
        this.preview.focusDone(this.resetFocus, paramBoolean, false);
    }
}
