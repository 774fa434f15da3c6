/*
 * Click handler that zooms the camera preview in by one step through zoom(1, true).
 */
package com.fb.antiloss.ui;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final CameraActivity activity;

    ZoomInClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.preview.zoom(1, true);
    }
}
