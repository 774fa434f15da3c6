/*
 * Orientation listener that forwards every orientation reading, in degrees, to
 * CameraActivity.handleOrientation.
 */
package com.fb.antiloss.ui;

import android.content.Context;
import android.view.OrientationEventListener;

class CameraOrientationListener
        extends OrientationEventListener {
    final CameraActivity activity;

    CameraOrientationListener(CameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN (-1), reported when the device lies near flat, is forwarded like any
        // other angle.
        this.activity.handleOrientation(orientation);
    }
}
