/*
 * Mutable holder for a Toast belonging to a CameraPreview; the toast slot starts as null.
 */
package com.fb.antiloss.ui;

import android.widget.Toast;

class PreviewToastHolder {
    public Toast toast;
    final CameraPreview preview;

    PreviewToastHolder(CameraPreview preview) {
        this.preview = preview;
        this.toast = null;
    }
}
