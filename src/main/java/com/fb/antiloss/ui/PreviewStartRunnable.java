/*
 * Runnable that starts preview focusing by calling CameraPreview.startFocus(true, false) when it
 * runs.
 */
package com.fb.antiloss.ui;

class PreviewStartRunnable implements Runnable {
    final CameraPreview preview;

    PreviewStartRunnable(CameraPreview preview) {
        this.preview = preview;
    }

    public void run() {
        preview.startFocus(true, false);
    }
}
