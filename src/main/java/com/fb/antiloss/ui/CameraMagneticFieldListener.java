/*
 * Magnetic field listener paired with the accelerometer one: CameraActivity registers it only
 * while resumed, and each reading is stored by CameraPreview.
 */
package com.fb.antiloss.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CameraMagneticFieldListener implements SensorEventListener {
    final CameraActivity activity;

    CameraMagneticFieldListener(CameraActivity activity) {
        this.activity = activity;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Forwards every reading to the preview and ignores accuracy changes. activity.preview must be
     * set before registering.
     */
    public void onSensorChanged(SensorEvent event) {
        this.activity.preview.onMagneticFieldEvent(event);
    }
}
