/*
 * Autofocus callback for the preview that logs the focus result and passes it to focusDone,
 * together with the resetFocus flag fixed at construction.
 */
package com.fb.antiloss.ui;

import android.hardware.Camera;
import android.util.Log;

class PreviewFocusListener implements Camera.AutoFocusCallback {
    final CameraPreview preview;
    private final boolean resetFocus;

    PreviewFocusListener(CameraPreview preview, boolean resetFocus) {
        this.preview = preview;
        this.resetFocus = resetFocus;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        Log.d("Preview", "autofocus complete: " + success);
        // From this callback the third argument to focusDone is always false.
        this.preview.focusDone(this.resetFocus, success, false);
    }
}
