/*
 * Click handler that zooms the camera preview out by one step through zoom(-1, true).
 */
package com.fb.antiloss.ui;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final CameraActivity host;

    ZoomOutClickListener(CameraActivity host) {
        this.host = host;
    }

    public void onClick(View view) {
        this.host.preview.zoom(-1, true);
    }
}
