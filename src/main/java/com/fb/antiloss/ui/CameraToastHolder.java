/*
 * Mutable holder for a Toast tied to a CameraPreview; the toast slot starts empty as null.
 */
package com.fb.antiloss.ui;

import android.widget.Toast;

class CameraToastHolder {
    public Toast toast;
    final CameraPreview host;

    CameraToastHolder(CameraPreview host) {
        this.host = host;
        this.toast = null;
    }
}
