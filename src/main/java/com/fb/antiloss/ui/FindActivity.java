/*
 * Shows and edits one device's find-me settings. onCreate takes the address from the
 * "device_address" extra and loads the light switch and volume from AntilossDao. onPause writes
 * the widgets' current values back for that address.
 */
package com.fb.antiloss.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.view.TopTitleBar;
import com.fb.antiloss.view.WiperSwitch;

public class FindActivity extends BaseActivity {
	/**
	 * Must be set before initViews, since both DAO reads are keyed by it.
	 */
	String deviceAddress;
	private TopTitleBar titleBar;
	private WiperSwitch lightSwitch;
	private SeekBar volumeSeekBar;
	private View ringView;

	private void initViews() {
		initTitleBar();
		lightSwitch = (WiperSwitch) findViewById(R.id.select_light_state);
		volumeSeekBar = (SeekBar) findViewById(R.id.adjust_volume_seekBar);
		ringView = findViewById(R.id.select_ring);

		boolean lightStatus = AntilossDao.isFindLightOn(deviceAddress);
		int volumn = AntilossDao.getFindVolume(deviceAddress);

		lightSwitch.setChecked(lightStatus);
		volumeSeekBar.setProgress(volumn);

		ringView.setOnClickListener(new RingListClickListener(this));

	}

	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.find_me));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		deviceAddress = this.getIntent().getStringExtra(
				"device_address");
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps edits even when the activity is left some way other than
		// back.
		AntilossDao.updateFindLightAndVolume(deviceAddress,
				lightSwitch.isChecked(), volumeSeekBar.getProgress());
	}

}
