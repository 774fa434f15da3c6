/*
 * Checks that CameraActivity's zoom and exposure controls write the camera's parameters. It uses
 * PhotoTabTest's JpegCamera shadow, so values the activity sets can be read back from the camera
 * it opened.
 */
package com.fb.antiloss.camera;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fb.antiloss.ui.CameraActivity;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoTabTest.JpegCamera.class)
public class CameraActivityTest {
    private CameraActivity activity;

    @Before
    public void start() {
        // The cameras and their starting parameters are in place before the activity is built.
        // They are zoom supported, a maximum zoom of 30, zoom 0 and exposure 0.
        PhotoTabTest.JpegCamera.addCameras();
        Camera camera = Camera.open(0);
        // Under JpegCamera this is a copy, so the values below take effect only through
        // setParameters.
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        parameters.set("zoom", "0");
        parameters.set("exposure-compensation", "0");
        camera.setParameters(parameters);
        camera.release();
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a fresh copy of the parameters of the camera the activity opened last.
     */
    private Camera.Parameters parameters() {
        return PhotoTabTest.JpegCamera.opened.getParameters();
    }

    @Test
    public void zoomButtonsAndSeekBarZoomTheCamera() {
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.zoom_seekbar);
        // A max-zoom of 30 becomes the seek bar's maximum.
        assertEquals(30, seekBar.getMax());
        activity.findViewById(R.id.zoom_in).performClick();
        assertEquals(1, parameters().getZoom());
        // The zoom bar runs opposite to zoom: progress is 30 minus zoom. So zoom 1 shows progress
        // 29, and progress 10 sets zoom 20.
        assertEquals(29, seekBar.getProgress());
        activity.findViewById(R.id.zoom_out).performClick();
        assertEquals(0, parameters().getZoom());

        seekBar.setProgress(10);
        assertEquals(20, parameters().getZoom());
        ViewGroup zoomControls = (ViewGroup) activity.findViewById(R.id.zoom_controls);
        // Child 1 of the zoom controls zooms in by one step and child 0 zooms out, and the seek
        // bar stays in step with both.
        zoomControls.getChildAt(1).performClick();
        assertEquals(21, parameters().getZoom());
        zoomControls.getChildAt(0).performClick();
        assertEquals(20, parameters().getZoom());
        assertEquals(10, seekBar.getProgress());
    }

    @Test
    public void exposureSeekBarSetsCompensation() {
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.exposure_seekbar);
        // The exposure bar has 12 steps centred on 6, so progress p sets compensation p − 6.
        // Progress 8 gives 2 and progress 0 gives −6.
        assertEquals(12, seekBar.getMax());
        assertEquals(6, seekBar.getProgress());
        seekBar.setProgress(8);
        assertEquals(2, parameters().getExposureCompensation());
        seekBar.setProgress(0);
        assertEquals(-6, parameters().getExposureCompensation());
    }
}
