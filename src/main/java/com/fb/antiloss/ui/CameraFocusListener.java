/*
 * Autofocus callback that logs the focus result and passes it to CameraPreview.focusDone, together
 * with the resetFocus flag fixed at construction.
 */
package com.fb.antiloss.ui;

import android.hardware.Camera;
import android.util.Log;

class CameraFocusListener implements Camera.AutoFocusCallback {
    final CameraPreview host;
    private final boolean resetFocus;

    CameraFocusListener(CameraPreview host, boolean resetFocus) {
        this.host = host;
        this.resetFocus = resetFocus;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        Log.d("Preview", "autofocus complete: " + success);
        // From this callback the third argument to focusDone is always false.
        this.host.focusDone(this.resetFocus, success, false);
    }
}
