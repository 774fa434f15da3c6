/*
 * Camera screen fragment. onCreateView inflates the layout, loads the default shared preferences
 * and builds a CameraPreview with its shutter, gallery and switch buttons, a flash menu and a
 * burst settings panel. Small listener classes in this package hold a reference back to the
 * fragment and use its package-visible fields and clicked methods. Burst count and interval are
 * stored in preferences as strings: the seek bar listeners write them, and initSettingViews reads
 * them back. The preview is paused and resumed with the fragment lifecycle, and the window is
 * flagged to keep the screen on.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.util.Logger;

public class PhotoFragment extends Fragment {
	private View rootView;
	private String logTag = "PhotoFragment";

	/**
	 * These fields are package-visible so the listener classes can reach the preview, the
	 * preferences and the flash and setting views.
	 */
	CameraPreview cameraPreview = null;
	SharedPreferences preferences = null;
	private Button takePictureButton;
	private Button photoImageSelectButton;
	View flashView;
	Button topFlashButton;
	private Button secondFlashButton;
	private Button bottomFlashButton;
	View settingView;
	TextView photoMountText;
	TextView photoTimeText;
	private SeekBar mountSeekBar;
	private SeekBar timeSeekBar;

	/**
	 * Must run after preferences is set, because it seeds both seek bars and both labels from the
	 * stored burst values.
	 */
	private void initSettingViews() {
		settingView = rootView.findViewById(R.id.setting_view);
		settingView.setVisibility(View.GONE);
		photoMountText = (TextView) rootView.findViewById(R.id.photo_mount);
		photoTimeText = (TextView) rootView.findViewById(R.id.photo_time);
		mountSeekBar = (SeekBar) rootView.findViewById(R.id.mount_seekBar);
		// The count bar ranges from 0 to 15. The interval bar ranges from 0 to 100 in tenths of a
		// second, which is 0 to 10 seconds.
		mountSeekBar.setMax(15);
		timeSeekBar = (SeekBar) rootView.findViewById(R.id.time_seekBar);
		timeSeekBar.setMax(100);
		// When nothing is stored, the defaults are a count of 1 and an interval of 0 seconds.
		int mountNum = Integer.parseInt(preferences.getString(
				"preference_burst_mode", "1"));
		float timeString = Float.parseFloat(preferences.getString(
				"preference_burst_interval", "0"));
		// The seek bar listeners are attached only at the end of this method, so these setProgress
		// calls trigger no callback. That is why the labels are filled in by hand here.
		mountSeekBar.setProgress(mountNum);
		if (mountNum == 1) {
			photoMountText.setText(mountNum
					+ " "
					+ getResources().getString(
							R.string.stretch_odd));
		} else {
			photoMountText.setText(mountNum
					+ " "
					+ getResources().getString(
							R.string.stretch));
		}

		// A stored interval of 2.5, for example, becomes progress 25; the int cast truncates any
		// further fraction.
		timeSeekBar.setProgress((int) (timeString * 10));

		// Only exactly 1.0 seconds takes the singular unit, which matches
		// BurstIntervalSeekListener.
		if (timeString == 1.0f) {
			photoTimeText.setText(timeString
					+ " "
					+ getResources().getString(
							R.string.second_odd));
		} else {
			photoTimeText.setText(timeString
					+ " "
					+ getResources().getString(
							R.string.second));
		}

		mountSeekBar.setOnSeekBarChangeListener(new BurstModeSeekListener(this));
		timeSeekBar.setOnSeekBarChangeListener(new BurstIntervalSeekListener(
				this));
		rootView.findViewById(R.id.setting_btn).setOnClickListener(
				new SettingButtonClickListener(this));

		rootView.findViewById(R.id.ok_textView).setOnClickListener(
				new OkTextClickListener(this));
	}

	/**
	 * The top button shows the current flash mode and toggles the menu. The second button chooses
	 * off, and the bottom button chooses on.
	 */
	private void initFlashViews() {
		flashView = rootView.findViewById(R.id.flash_view);
		topFlashButton = (Button) rootView.findViewById(R.id.top_view);
		secondFlashButton = (Button) rootView.findViewById(R.id.second_view);
		bottomFlashButton = (Button) rootView.findViewById(R.id.bottom_view);

		// The menu starts hidden, so the first tap on the top button only opens it.
		flashView.setVisibility(View.GONE);

		topFlashButton.setOnClickListener(new FlashAutoClickListener(this));
		secondFlashButton.setOnClickListener(new FlashOffClickListener(this));
		bottomFlashButton.setOnClickListener(new FlashOnClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.photo_fragment, container, false);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		// Relies on rootView and preferences, which are assigned just above.
		initCameraViews();
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The flag is added to the activity window and is not cleared anywhere in this fragment.
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Acts only while the panel is GONE, so repeated taps during the slide-in do not restart the
	 * animation.
	 */
	public void showSettingPanel() {
		if (settingView.getVisibility() == View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.view_in);
			animation.setAnimationListener(new ShowSettingAnimListener(this));
			settingView.startAnimation(animation);
			// Visibility is set at once so the animated view is drawn. ShowSettingAnimListener
			// sets it again when the animation ends.
			settingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The preview is added first, then the flash views, then the setting views; the setting views
	 * read preferences, so they need it already loaded.
	 */
	public void initCameraViews() {
		cameraPreview = new CameraPreview(getActivity());
		((ViewGroup) rootView.findViewById(R.id.preview))
				.addView(cameraPreview);

		takePictureButton = ((Button) rootView
				.findViewById(R.id.take_picture));
		takePictureButton.setOnClickListener(new TakePhotoClickListener(this));

		photoImageSelectButton = ((Button) rootView
				.findViewById(R.id.photo_image_select));
		photoImageSelectButton.setOnClickListener(new GalleryClickListener(this));

		rootView.findViewById(R.id.change_webcam).setOnClickListener(
				new SwitchCameraClickListener(this));

		initFlashViews();
		initSettingViews();
	}

	public void clickedGallery() {
		// The images collection goes with the MIME type, so galleries whose filters need a content
		// uri match too.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivity(intent);
	}

	/**
	 * The panel stays visible during the slide-out, and HideSettingAnimListener sets it GONE when
	 * the animation ends.
	 */
	public void clickedOkTextView() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.view_out);
		animation.setAnimationListener(new HideSettingAnimListener(this));
		settingView.startAnimation(animation);
	}

	public void clickedSwitchCamera() {
		Logger.debug("clickedSwitchCamera");
		cameraPreview.switchCamera();
	}

	public void clickedTakePhoto() {
		cameraPreview.takePicture();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with resumeCamera in onResume so the preview follows the fragment lifecycle.
		cameraPreview.pauseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraPreview.resumeCamera();
	}
}
