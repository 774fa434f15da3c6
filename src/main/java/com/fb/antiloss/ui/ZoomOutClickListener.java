package com.fb.antiloss.ui;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final CameraActivity host;

    ZoomOutClickListener(CameraActivity paramCameraActivity) {
        this.host = paramCameraActivity;
    }

    /**
     * Each click steps the zoom down by one.
     */
    public void onClick(View paramView) {
        this.host.preview.zoom(-1, true);
    }
}
