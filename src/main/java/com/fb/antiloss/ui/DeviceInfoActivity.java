/*
 * Edits one device's name and photo. A tap on the photo offers the camera or the gallery, and
 * either source is then cropped into a fresh image URI. A successful crop displays the file and
 * records its path in iconPath. Back saves the name and iconPath through AntilossDao and returns
 * result code 2 with the address, but refuses an empty name. A distance slider also shows a
 * percent label and an indoor or outdoor label from its stored progress.
 */
package com.fb.antiloss.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.MyApplication;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.util.ImageUtil;
import com.fb.antiloss.util.Logger;
import com.fb.antiloss.view.TopTitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DeviceInfoActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnClickListener {
	String deviceAddress;
	TopTitleBar titleBar;

	EditText nameEdit;
	/**
	 * Starts as the "iconPath" extra and is replaced only by showPhoto after a successful crop;
	 * null or empty means no photo.
	 */
	String iconPath;
	private String deviceName;

	private TextView photoHintText;
	private ImageView iconView;
	/**
	 * Holds the URI that the current step writes to: first the camera output, then a new URI that
	 * the crop writes and the crop branch reads back.
	 */
	private Uri photoUri;
	private File photoFile;

	private View antilostLayout;
	private View findLayout;
	private View disconnectedLayout;

	private SeekBar distanceSeekBar;

	private String TAG = "DeviceInfoActivity";

	private void showPhoto(File file) {
		// A missing file leaves iconPath and the shown image unchanged.
		if (file == null || !file.exists()) {
			return;
		}
		iconPath = file.getAbsolutePath();
		photoHintText.setVisibility(View.GONE);
		Uri uri = Uri.fromFile(file);
		ImageLoader.getInstance().displayImage(uri.toString(), iconView);
	}

	private void initViews() {

		initTitleBar();
		photoHintText = (TextView) findViewById(R.id.tv_photoDis);
		iconView = (ImageView) findViewById(R.id.imageView);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		antilostLayout = findViewById(R.id.antilost_rl);
		findLayout = findViewById(R.id.find_rl);
		disconnectedLayout = findViewById(R.id.disconnected_rl);

		nameEdit.setText(deviceName);
		// Without a saved path the hint stays visible with the addPhoto text; otherwise the hint
		// is hidden and the stored file is loaded.
		if (TextUtils.isEmpty(iconPath)) {
			photoHintText.setText(R.string.addPhoto);
		} else {
			photoHintText.setVisibility(View.GONE);
			Uri uri = Uri.fromFile(new File(iconPath));
			ImageLoader.getInstance().displayImage(uri.toString(), iconView,
					MyApplication.defaultDisplayOptions);
		}
		iconView.setOnClickListener(this);
		antilostLayout.setOnClickListener(new AntilostClickListener(this));
		findLayout.setOnClickListener(new FindClickListener(this));
		disconnectedLayout.setOnClickListener(new ExitWithResultClickListener(
				this));
		nameEdit.addTextChangedListener(new DeviceNameWatcher(this));
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(DeviceInfoActivity.this);
		// Read from the app's default shared preferences; 36 is used when nothing is stored.
		int distanceProgress = preferences.getInt(
				"distance_progress", 36);

		distancePercentText = (TextView) findViewById(R.id.tv_distance_percent);

		// The label is progress plus one, so 0 shows 1% and the default 36 shows 37%.
		distancePercentText
				.setText(new StringBuilder(String.valueOf(distanceProgress + 1))
						.append("%").toString());

		outdoorText = (TextView) findViewById(R.id.outdoor);
		// Only values above 36 count as outdoor, so the default 36 shows indoor.
		if (distanceProgress > 36) {
			outdoorText.setText(getResources().getString(R.string.out_door));
		} else {
			outdoorText.setText(getResources().getString(R.string.in_door));
		}
		distanceSeekBar = (SeekBar) findViewById(R.id.distance_sb);
		// The progress is set before the listener is attached, so this initial value never reaches
		// DistanceSeekBarListener.
		distanceSeekBar.setProgress(distanceProgress);
		distanceSeekBar
				.setOnSeekBarChangeListener(new DistanceSeekBarListener(this));

	}

	TextView distancePercentText;

	TextView outdoorText;

	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(deviceName);
		titleBar.setLeftButton(View.VISIBLE, R.drawable.left_arrow, new SaveNameClickListener(this));
	}

	// A tap on the icon offers the camera or the gallery as its source.
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.take_photo),
				getString(R.string.choose_from_gallery) }, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is the camera entry and anything else is the gallery. The camera is told to write
		// into photoUri, so its result is found without reading the returned intent.
		if (which == 0) {
			photoUri = ImageUtil.createImageUri(this, 1);
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
					MediaStore.EXTRA_OUTPUT, photoUri), 2);
		} else {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
		}
	}

	// request codes: 2 = camera, 4 = gallery, 5 = crop
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// In every branch, result codes other than canceled and OK are ignored.
		if (requestCode == 2) {
			if (resultCode == RESULT_CANCELED) {
				Toast.makeText(
						this,
						getString(R.string.select_photo_photograph_failed),
						Toast.LENGTH_SHORT).show();
			} else if (resultCode == RESULT_OK) {
				// The captured file becomes the crop source and a new URI receives the crop, so
				// the source is not overwritten. The crop reports back under request code 5.
				if (photoUri != null) {
					Uri sourceImageUri = photoUri;
					photoUri = ImageUtil.createImageUri(
							DeviceInfoActivity.this,
							1);
					ImageUtil.cropImage(DeviceInfoActivity.this,
							sourceImageUri, photoUri, 5, 1, 1, 300, 300);
				} else {
					Toast.makeText(
							this,
							getString(R.string.select_photo_photograph_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 4) {
			if (resultCode == RESULT_CANCELED) {
				Toast.makeText(
						this,
						getString(R.string.select_photo_gallery_failed),
						Toast.LENGTH_SHORT).show();
			} else if (resultCode == RESULT_OK) {
				// A gallery pick must carry a content URI, which is resolved to a file path before
				// cropping.
				if (data != null && data.getData() != null) {
					String path = ImageUtil.getImagePath(this, data.getData());
					Uri sourceImageUri = Uri.fromFile(new File(path));
					photoUri = ImageUtil.createImageUri(
							DeviceInfoActivity.this,
							1);
					ImageUtil.cropImage(DeviceInfoActivity.this,
							sourceImageUri, photoUri, 5, 1, 1, 300, 300);
				} else {
					Toast.makeText(
							this,
							getString(R.string.select_photo_gallery_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 5) {
			if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, getString(R.string.select_photo_crop_failed),
						Toast.LENGTH_SHORT).show();
			} else if (resultCode == RESULT_OK) {
				// The crop result is read from photoUri's path, not from the returned intent.
				if (photoUri != null) {
					photoFile = new File(photoUri.getPath());
					showPhoto(photoFile);
				} else {
					Toast.makeText(this,
							getString(R.string.select_photo_crop_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		String name = nameEdit.getText().toString();
		// An empty name keeps the activity open, because the superclass back handling is never
		// called.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this,
					getResources().getString(R.string.name_not_enpty),
					Toast.LENGTH_SHORT).show();
		} else {
			// The same name goes to the device record and to the location and lost records;
			// iconPath may still be null when no photo was chosen.
			AntilossDao.updateDeviceNameAndIcon(deviceAddress, name, iconPath);
			AntilossDao.updateLocationName(deviceAddress, name);
			AntilossDao.updateLostName(deviceAddress, name);
			Intent intent = new Intent();
			intent.putExtra("device_address", deviceAddress);
			// The caller receives result code 2, with the address as the "device_address" extra.
			setResult(2, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_info_layout);
		// All three extras are read before initViews, which uses deviceName for the title and the
		// edit box and iconPath for the image.
		deviceAddress = this.getIntent().getStringExtra(
				"device_address");
		deviceName = this.getIntent().getStringExtra(
				"device_name");
		iconPath = this.getIntent().getStringExtra(
				"iconPath");
		Logger.debug("mDeviceAddress:" + deviceAddress + "   mDeviceName:"
				+ deviceName + "   mIconPath:" + iconPath);
		initViews();
	}

}
