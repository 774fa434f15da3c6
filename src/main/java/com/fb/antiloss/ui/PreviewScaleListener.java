/*
 * Pinch listener that applies each scale factor to the preview's zoom, but only while a camera is
 * open and zoom is enabled.
 */
package com.fb.antiloss.ui;

import android.view.ScaleGestureDetector;

class PreviewScaleListener
        extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final CameraPreview host;

    PreviewScaleListener(CameraPreview host) {
        this.host = host;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        if (this.host.camera != null) {
            if (this.host.zoomEnabled) {
                this.host.zoomBy(detector.getScaleFactor());
            }
        }
        // Returning true even when nothing was zoomed makes the detector measure the next factor
        // from this event, so ignored pinch movement is not applied later.
        return true;
    }
}
