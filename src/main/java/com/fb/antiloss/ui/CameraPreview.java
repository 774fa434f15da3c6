/*
 * SurfaceView that owns the Camera. resumeCamera opens it and shows the preview once a surface
 * exists, pauseCamera cancels pending work and releases it, and switchCamera cycles the camera id.
 * The surface callbacks set hasSurface, and showPreview and startFocus do nothing until it is
 * true. A shutter press first autofocuses with focusState 1, and a call made while focusState is
 * nonzero shoots; later burst shots are queued by scheduleBurst and fired from focusDone. Zoom,
 * exposure and flash go through Camera.Parameters and are mirrored into seek bars looked up from
 * the root view.
 */
package com.fb.antiloss.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

import com.zalralix.ble.fb.Trackone.R;

/**
 * The camera preview of the photo tab and of CameraActivity. A shot focuses first, then takes the
 * picture; PreviewPictureCallback saves it and continues a burst.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "Preview";
	/**
	 * After an open, PreviewStartRunnable waits half a second so the preview is running first.
	 */
	private static final long START_FOCUS_DELAY = 500;
	/**
	 * How long focusDone keeps a non-shutter focus before PreviewCancelTask lets it go.
	 */
	private static final long FOCUS_HOLD = 3000;

	Camera camera = null;
	/**
	 * Index in 0..getNumberOfCameras()-1, kept across pause and resume.
	 */
	int cameraId = 0;
	boolean zoomEnabled = false;
	/**
	 * Set when a shot starts and cleared by pauseCamera. While it is true, takePicture and
	 * startFocus return at once.
	 */
	boolean pictureInProgress = false;
	// 0 idle, 1 focusing for a shot, 2 focused: the next takePicture shoots at once.
	int focusState = 0;
	/**
	 * Shots left after the first: a preference of 3 gives 2.
	 */
	int burstCount = 0;
	String pausedPhotoPath = null;
	Camera.Face[] detectedFaces = null;
	Timer focusTimer = null;
	SharedPreferences sharedPrefs;
	/**
	 * CameraActivity replaces this with its own listener.
	 */
	MediaScannerConnection.OnScanCompletedListener scanListener = new PreviewMediaScanListener(this);

	private final PreviewToastHolder toastHolder = new PreviewToastHolder(this);
	private final Handler handler = new Handler();
	private final ScaleGestureDetector scaleDetector;
	private Timer beepTimer = null;
	/**
	 * True while a burst shot waits for its delay. takePicture ignores presses until focusDone
	 * clears it.
	 */
	private boolean burstPending = false;
	/**
	 * While true, the shutter only restarts the preview.
	 */
	private boolean previewPaused = false;
	private boolean hasSurface = false;
	/**
	 * Remembered so resumeCamera can apply it to each newly opened camera.
	 */
	private String flashValue = null;
	/**
	 * -1 forces the next updateDisplayOrientation to call setDisplayOrientation.
	 */
	private int displayOrientation = -1;
	/**
	 * Fractional zoom carried between pinch events by zoomBy.
	 */
	private float zoomRest = 0;
	/**
	 * Latest sensor readings; null until the first event arrives.
	 */
	private float[] gravity = null;
	private float[] geomagnetic = null;

	public CameraPreview(Context context) {
		this(context, null);
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		scaleDetector = new ScaleGestureDetector(context, new PreviewScaleListener(this));
	}

	public void resumeCamera() {
		// Returns early when a camera is already open, so repeated resumes open it only once.
		if (camera != null || Camera.getNumberOfCameras() == 0) {
			return;
		}
		try {
			// Camera.open throws RuntimeException when the camera is busy or unavailable. camera
			// then stays null, and every other method checks for that.
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			Log.e(TAG, "failed to open camera: " + e.getMessage());
			return;
		}
		// The new camera may differ, so its rotation must be set again.
		displayOrientation = -1;
		zoomEnabled = camera.getParameters().isZoomSupported();
		if (flashValue != null) {
			setFlashMode(flashValue);
		}
		camera.setFaceDetectionListener(new PreviewFaceDetectionListener(this));
		showPreview();
		handler.postDelayed(new PreviewStartRunnable(this), START_FOCUS_DELAY);
	}

	public void pauseCamera() {
		// Removes the delayed start, burst posts and anything else queued on this handler.
		handler.removeCallbacksAndMessages(null);
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		if (beepTimer != null) {
			beepTimer.cancel();
		}
		// Resetting these flags lets the next camera start idle.
		burstPending = false;
		pictureInProgress = false;
		focusState = 0;
		if (camera != null) {
			camera.release();
			// Cleared after release, because resumeCamera only opens a camera when this is null.
			camera = null;
		}
	}

	public void switchCamera() {
		int count = Camera.getNumberOfCameras();
		if (count < 2) {
			return;
		}
		pauseCamera();
		// Cycles through the ids: with 2 cameras, id 1 becomes 0.
		cameraId = (cameraId + 1) % count;
		resumeCamera();
	}

	/**
	 * value is flash_auto, flash_off or flash_on; it is kept for the next camera opened.
	 */
	public void setFlashMode(String value) {
		flashValue = value;
		if (camera == null) {
			return;
		}
		// value must start with flash_: flash_auto becomes auto.
		String mode = value.substring("flash_".length());
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		// The list is null when the camera has no flash. An unsupported mode leaves the camera
		// unchanged, but the value is still kept.
		if (modes != null && modes.contains(mode)) {
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/**
	 * The shutter: a press focuses (PreviewAutoFocusListener calls back here) and starts a burst of
	 * preference_burst_mode shots; once focused, or during a burst, it takes the picture.
	 */
	public void takePicture() {
		if (camera == null || pictureInProgress || burstPending) {
			return;
		}
		if (previewPaused) {
			startPreview();
			return;
		}
		if (focusState == 0) {
			// A preference of 1 gives 0 further shots. A non-numeric value throws
			// NumberFormatException.
			burstCount = Integer.parseInt(sharedPrefs.getString("preference_burst_mode", "1")) - 1;
			startFocus(false, true);
			return;
		}
		// Reached only with focusState nonzero, that is after the shutter's focus or in a burst.
		pictureInProgress = true;
		camera.takePicture(new PreviewShutterListener(this), null, new PreviewPictureCallback(this));
	}

	void startFocus(boolean resetFocus, boolean forPicture) {
		// Nothing is focused until the surface exists or while a shot is running.
		if (camera == null || pictureInProgress || !hasSurface) {
			return;
		}
		if (forPicture) {
			focusState = 1;
			camera.autoFocus(new PreviewAutoFocusListener(this));
		} else if (focusState == 0) {
			camera.autoFocus(new PreviewFocusListener(this, resetFocus));
		}
	}

	/**
	 * End of a focus pass that was not started by the shutter: takes the waiting burst shot, or
	 * lets the focus go after FOCUS_HOLD.
	 */
	void focusDone(boolean resetFocus, boolean success, boolean cancelled) {
		if (burstPending) {
			// Cleared before takePicture, which would otherwise return at once on burstPending.
			burstPending = false;
			if (beepTimer != null) {
				beepTimer.cancel();
			}
			// State 2 makes takePicture shoot immediately instead of starting another focus.
			focusState = 2;
			takePicture();
		} else if (resetFocus && !cancelled) {
			focusTimer = new Timer();
			focusTimer.schedule(new PreviewCancelTask(this), FOCUS_HOLD);
		}
	}

	void resetFocusState() {
		Camera current = camera;
		// Cancels only an idle focus; a shutter focus, a shot or a waiting burst is left alone.
		if (current != null && focusState == 0 && !pictureInProgress && !burstPending) {
			current.cancelAutoFocus();
		}
	}

	/**
	 * The next burst shot: beeps while waiting, then focuses and shoots.
	 */
	void scheduleBurst(long delay, boolean beep) {
		// Set before posting, so shutter presses are ignored during the wait.
		burstPending = true;
		if (beep) {
			beepTimer = new Timer();
			// Beeps at once and then every second until focusDone or pauseCamera cancels it.
			beepTimer.schedule(new RingtonePlayTask(this), 0, 1000);
		}
		handler.postDelayed(new PreviewStartRunnable(this), delay);
	}

	void startPreview() {
		if (camera == null) {
			return;
		}
		camera.startPreview();
		previewPaused = false;
		// Face detection starts only when the hardware reports it can find at least one face.
		if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
			camera.startFaceDetection();
		}
	}

	void setPreviewPaused(boolean paused) {
		previewPaused = paused;
	}

	void onPictureSaved(File picture) {
		// The media scanner adds the saved file to MediaStore, and scanListener is told when that
		// is done.
		MediaScannerConnection.scanFile(getContext(),
				new String[] { picture.getAbsolutePath() }, null, scanListener);
	}

	/**
	 * Shows the message; a toast still showing in the holder (the preview's own when null) is
	 * replaced.
	 */
	void onPictureError(PreviewToastHolder holder, String message) {
		if (holder == null) {
			holder = toastHolder;
		}
		if (holder.toast != null) {
			holder.toast.cancel();
		}
		holder.toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
		holder.toast.show();
	}

	void zoom(int step, boolean updateSeekBar) {
		if (camera == null || !zoomEnabled) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// Clamped to 0..max: with max 30, zoom 29 and step 3, the zoom becomes 30.
		int value = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
		parameters.setZoom(value);
		camera.setParameters(parameters);
		if (updateSeekBar) {
			// Inverted to match CameraActivity: the seek bar gets max minus zoom.
			setSeekBar(R.id.zoom_seekbar, parameters.getMaxZoom() - value);
		}
	}

	void zoomBy(float scaleFactor) {
		// Must only run while a camera is open, since it reads camera's parameters directly. With
		// max 30, a scale of 1.05 adds 1.5, which gives step 1 and keeps 0.5; another 1.05 makes
		// 2.0, which gives step 2.
		zoomRest += (scaleFactor - 1.0f) * camera.getParameters().getMaxZoom();
		// The cast truncates toward zero, so a -0.6 remainder gives step 0 and is kept for the
		// next event.
		int step = (int) zoomRest;
		zoomRest -= step;
		if (step != 0) {
			zoom(step, true);
		}
	}

	void setExposure(int value, boolean updateSeekBar) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		int min = parameters.getMinExposureCompensation();
		// Clamped to the camera's compensation range. The seek bar progress is then the offset
		// from min, as in CameraActivity.
		value = Math.max(min, Math.min(parameters.getMaxExposureCompensation(), value));
		parameters.setExposureCompensation(value);
		camera.setParameters(parameters);
		if (updateSeekBar) {
			setSeekBar(R.id.exposure_seekbar, value - min);
		}
	}

	void onAccelerometerEvent(SensorEvent event) {
		// Copied because the sensor framework may reuse the event's array.
		gravity = event.values.clone();
	}

	void onMagneticFieldEvent(SensorEvent event) {
		geomagnetic = event.values.clone();
	}

	/**
	 * Turns the preview to match the screen, for the current camera.
	 */
	void updateDisplayOrientation() {
		if (camera == null) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRotation() * 90;
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front camera is mirrored: orientation 270 on a screen turned 90 gives (360 - 0)
			// % 360 = 0.
			result = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			// Back camera: orientation 90 on an unrotated screen gives 90.
			result = (info.orientation - degrees + 360) % 360;
		}
		// Calls the camera only when the value changes.
		if (result != displayOrientation) {
			displayOrientation = result;
			camera.setDisplayOrientation(result);
		}
	}

	private void showPreview() {
		if (camera == null || !hasSurface) {
			return;
		}
		// The preview is stopped before the display is changed and restarted by startPreview.
		camera.stopPreview();
		updateDisplayOrientation();
		try {
			camera.setPreviewDisplay(getHolder());
		} catch (IOException e) {
			Log.e(TAG, "failed to set preview display: " + e.getMessage());
			return;
		}
		startPreview();
	}

	private void setSeekBar(int id, int progress) {
		// Looked up in the root view, so a layout without the bar is skipped.
		SeekBar seekBar = (SeekBar) getRootView().findViewById(id);
		if (seekBar != null) {
			seekBar.setProgress(progress);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Every touch goes to the pinch detector, and returning true keeps the gesture's later
		// events coming here.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		hasSurface = true;
		// A surface change re-attaches the preview at the new size.
		showPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		// The camera stays open, and surfaceChanged restarts the preview when a surface returns.
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
