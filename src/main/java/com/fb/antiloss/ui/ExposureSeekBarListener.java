/*
 * Seek bar listener that turns bar progress into an exposure value for the camera preview by
 * adding a fixed offset.
 */
package com.fb.antiloss.ui;

import android.util.Log;
import android.widget.SeekBar;

class ExposureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CameraActivity activity;
    /**
     * Offset added to progress, because SeekBar progress starts at 0; for example, a base of -2
     * with progress 5 gives exposure 3.
     */
    private final int baseValue;

    ExposureSeekBarListener(CameraActivity activity, int baseValue) {
        this.activity = activity;
        this.baseValue = baseValue;
    }

    /**
     * fromUser is ignored, so progress set from code also changes the exposure.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("MainActivity", "exposure seekbar onProgressChanged");
        this.activity.preview.setExposure(baseValue + progress, false);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
