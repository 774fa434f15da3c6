/*
 * Runs the full-screen camera screen. onCreate wires the layout controls and builds the sensor and
 * orientation listeners; onResume registers them and posts a camera restart; onPause undoes all of
 * that and releases the camera through CameraPreview. The preview owns the Camera object, and this
 * class reads its parameters to size the zoom and exposure seek bars and choose which controls
 * show. A photo press hides the controls and starts a beeping countdown. takePictureNow begins an
 * autofocus, and onAutoFocusFinished takes the shot.
 */
package com.fb.antiloss.ui;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import com.zalralix.ble.fb.Trackone.R;

/**
 * Camera screen: the preview with zoom and exposure controls, and a shot taken after a beeping
 * countdown. Helper listener classes reach its package-private members directly.
 */
public class CameraActivity extends Activity {
	/**
	 * The beep task fires at 0, 1000 and 2000 ms before the 3000 ms task runs, so a press gives
	 * about three beeps.
	 */
	private static final long TIMER_DELAY = 3000;
	/**
	 * All of these are turned together by handleOrientation. Each id must exist in
	 * camera_activity, or findViewById returns null and setRotation throws.
	 */
	private static final int[] CONTROL_IDS = { R.id.switch_camera, R.id.switch_video,
			R.id.flash, R.id.focus_mode, R.id.exposure, R.id.exposure_lock, R.id.zoom_in,
			R.id.zoom_out, R.id.take_photo };

	CameraPreview preview;
	boolean isVideo = false;
	/**
	 * These three are filled by refreshCamera from the open camera's parameters. exposures is null
	 * when the camera has no compensation range.
	 */
	List<String> supportedFlashValues = null;
	List<String> supportedFocusValues = null;
	List<String> exposures = null;
	boolean exposureLockSupported = false;
	Camera.Face[] detectedFaces = null;
	/**
	 * Zero when zoom is unsupported, which makes the zoom seek bar range 0..0.
	 */
	int maxZoom = 0;
	/**
	 * The running countdown. A second press or onPause cancels it.
	 */
	Timer beepTimer = null;

	/**
	 * Built on the UI thread, so posted runnables run there. onPause clears every pending post.
	 */
	private final Handler handler = new Handler();
	private SensorManager sensorManager;
	private CameraAccelerometerListener accelerometerListener;
	private CameraMagneticFieldListener magneticFieldListener;
	private OrientationEventListener cameraOrientationListener;
	private OrientationEventListener orientationChangeListener;
	private SeekBar zoomSeekBar;
	private SeekBar exposureSeekBar;
	/**
	 * The last rotation applied to the controls, so views are only touched when the quarter turn
	 * changes.
	 */
	private int controlsRotation = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity);
		preview = (CameraPreview) findViewById(R.id.preview);
		preview.scanListener = new CameraMediaScanListener(this);

		findViewById(R.id.zoom_in).setOnClickListener(new ZoomInClickListener(this));
		findViewById(R.id.zoom_out).setOnClickListener(new ZoomOutClickListener(this));
		ZoomControls zoomControls = (ZoomControls) findViewById(R.id.zoom_controls);
		zoomControls.setOnZoomInClickListener(new ZoomControlsInListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomControlsOutListener(this));
		zoomSeekBar = (SeekBar) findViewById(R.id.zoom_seekbar);
		zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(this));
		// Its listener is attached in refreshCamera, because that listener needs the camera's
		// minimum exposure.
		exposureSeekBar = (SeekBar) findViewById(R.id.exposure_seekbar);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometerListener = new CameraAccelerometerListener(this);
		magneticFieldListener = new CameraMagneticFieldListener(this);
		cameraOrientationListener = new CameraOrientationListener(this, this);
		orientationChangeListener = new OrientationChangeListener(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sensors are registered only between onResume and onPause, so no readings arrive while
		// the screen is hidden.
		sensorManager.registerListener(accelerometerListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(magneticFieldListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_NORMAL);
		cameraOrientationListener.enable();
		orientationChangeListener.enable();
		// Posted rather than called, so the camera opens after onResume has returned.
		handler.post(new RestartCameraRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(accelerometerListener);
		sensorManager.unregisterListener(magneticFieldListener);
		cameraOrientationListener.disable();
		orientationChangeListener.disable();
		// Drops any pending restart or refresh before the camera goes away.
		handler.removeCallbacksAndMessages(null);
		// Stops the countdown, so no shot is attempted against a released camera.
		if (beepTimer != null) {
			beepTimer.cancel();
		}
		preview.pauseCamera();
	}

	Context getContext() {
		return this;
	}

	public void clickedSwitchCamera(View view) {
		restartCamera(true, true);
	}

	/**
	 * Hides the controls and beeps each second until CancelTimerTask takes the picture.
	 */
	public void clickedTakePhoto(View view) {
		// Without an open camera there is nothing to count down to.
		if (preview.camera == null) {
			return;
		}
		// A repeated press restarts the countdown rather than running two timers side by side.
		if (beepTimer != null) {
			beepTimer.cancel();
		}
		runOnUiThread(new CameraControlsRunnable(this, false, this));
		beepTimer = new Timer();
		beepTimer.schedule(new DefaultRingtoneTask(this), 0, 1000);
		beepTimer.schedule(new CancelTimerTask(this), TIMER_DELAY);
	}

	void takePictureNow() {
		Camera camera = preview.camera;
		if (camera != null) {
			camera.autoFocus(new PreviewAutoFocusCallback(this));
		}
	}

	void onAutoFocusFinished() {
		Camera camera = preview.camera;
		// pictureInProgress is shared with CameraPreview, which clears it in pauseCamera. While it
		// is set, a second focus callback cannot start another shot.
		if (camera == null || preview.pictureInProgress) {
			return;
		}
		preview.pictureInProgress = true;
		camera.takePicture(new PreviewShutterCallback(this), null,
				new PreviewPictureCallback(preview));
		handler.post(new CameraRefreshRunnable(this));
	}

	/**
	 * switchCamera moves to the next camera id and does nothing with fewer than two cameras;
	 * otherwise pause and resume reopen the same id. refresh re-reads the controls from the new
	 * parameters.
	 */
	void restartCamera(boolean refresh, boolean switchCamera) {
		if (switchCamera) {
			preview.switchCamera();
		} else {
			preview.pauseCamera();
			preview.resumeCamera();
		}
		if (refresh) {
			refreshCamera();
		}
	}

	/**
	 * Reads what the open camera supports into the controls, and shows those that apply.
	 */
	void refreshCamera() {
		Camera camera = preview.camera;
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		supportedFlashValues = parameters.getSupportedFlashModes();
		supportedFocusValues = parameters.getSupportedFocusModes();
		exposureLockSupported = parameters.isAutoExposureLockSupported();

		int exposure = parameters.getExposureCompensation();
		int minExposure = parameters.getMinExposureCompensation();
		int maxExposure = parameters.getMaxExposureCompensation();
		exposures = null;
		// The list is built only for a real range. For example, min -2 and max 2 give the five
		// entries -2 through 2.
		if (minExposure != maxExposure) {
			exposures = new ArrayList<String>();
			for (int i = minExposure; i <= maxExposure; i++) {
				exposures.add("" + i);
			}
		}
		// A fresh listener on each refresh carries the current minimum, so progress 0 maps back to
		// minExposure.
		exposureSeekBar.setOnSeekBarChangeListener(new ExposureSeekBarListener(this, minExposure));
		// With min -2, max 2 and current 0, the bar gets max 4 and progress 2.
		exposureSeekBar.setMax(maxExposure - minExposure);
		exposureSeekBar.setProgress(exposure - minExposure);

		int zoom = parameters.getZoom();
		maxZoom = parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
		zoomSeekBar.setMax(maxZoom);
		// The bar is inverted: with maxZoom 30 and zoom 0 the progress is 30. CameraPreview.zoom
		// writes it back the same way.
		zoomSeekBar.setProgress(maxZoom - zoom);

		// Replaces the face listener that CameraPreview.resumeCamera installed.
		camera.setFaceDetectionListener(new FaceDetectionListener(this));
		runOnUiThread(new CameraControlsRunnable(this, true, this));
	}

	void zoomTo(int value, boolean updateSeekBar) {
		if (preview.camera != null) {
			// Turns an absolute value into a step from the current zoom. For example, target 10
			// with current 4 asks for +6, and preview.zoom clamps the result to the camera's
			// range.
			preview.zoom(value - preview.camera.getParameters().getZoom(), updateSeekBar);
		}
	}

	void zoomIn() {
		preview.zoom(1, true);
	}

	void zoomOut() {
		preview.zoom(-1, true);
	}

	/**
	 * Turns the controls against the device's turn that the screen did not follow, so their
	 * labels stay upright.
	 */
	void handleOrientation(int orientation) {
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			return;
		}
		// getRotation gives a quarter-turn index from 0 to 3, so this is the screen's own rotation
		// in degrees.
		int screen = getWindowManager().getDefaultDisplay().getRotation() * 90;
		// Rounds the device orientation to the nearest quarter (44 gives 0, 46 gives 90), adds the
		// screen rotation and negates it modulo 360. For example, orientation 100 on an unrotated
		// screen gives 90, so the controls turn to 270.
		int rotation = (360 - ((orientation + 45) / 90 * 90 + screen) % 360) % 360;
		if (rotation != controlsRotation) {
			controlsRotation = rotation;
			for (int id : CONTROL_IDS) {
				findViewById(id).setRotation(rotation);
			}
		}
	}

	/**
	 * Keeps the preview upright when the screen turns over without a restart.
	 */
	void updateOrientation(int orientation) {
		if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
			preview.updateDisplayOrientation();
		}
	}
}
