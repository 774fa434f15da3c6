/*
 * Shows and edits one device's anti-loss settings. The address arrives as an intent extra, and
 * onCreate loads the alarm switch, light switch and volume from AntilossDao into the widgets.
 * onPause writes the widgets' current values back under the same address. The alarm distance is
 * read from AppSettings and shown by highlighting one of three cells.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.util.Logger;
import com.fb.antiloss.view.TopTitleBar;
import com.fb.antiloss.view.WiperSwitch;

public class AntilostActivity extends BaseActivity {
	/**
	 * Set from the "device_address" extra in onCreate before initViews runs, since every DAO read
	 * and write here is keyed by it.
	 */
	String deviceAddress;
	private TopTitleBar titleBar;
	private WiperSwitch antilostSwitch;
	private WiperSwitch lightSwitch;
	private SeekBar volumeSeekBar;
	private View ringView;

	private TextView nearText, centreText, farText;

	private String TAG = AntilostActivity.class.getSimpleName();

	private void initViews() {
		initTitleBar();
		antilostSwitch = (WiperSwitch) findViewById(R.id.select_antilost_state);
		lightSwitch = (WiperSwitch) findViewById(R.id.open_ligth_state);
		volumeSeekBar = (SeekBar) findViewById(R.id.adjust_volume_seekBar);
		ringView = findViewById(R.id.select_ring);

		boolean antilostStatus = AntilossDao.isAntilossOn(deviceAddress);
		boolean lightStatus = AntilossDao.isAntilossLightOn(deviceAddress);
		int volumn = AntilossDao.getAntilossVolume(deviceAddress);

		antilostSwitch.setChecked(antilostStatus);
		lightSwitch.setChecked(lightStatus);
		volumeSeekBar.setProgress(volumn);

		ringView.setOnClickListener(new LostRingClickListener(this));

		// The three cells must be found before highlightDistance runs below, because it sets their
		// backgrounds.
		nearText = (TextView) findViewById(R.id.dis_near);
		centreText = (TextView) findViewById(R.id.dis_centre);
		farText = (TextView) findViewById(R.id.dis_far);
		// The stored distance picks the cell: 65 highlights near, 75 centre, and any other value,
		// including an unexpected one, far.
		int distance = AppSettings.getInstance(this).getDistance();
		if (distance == 65) {
			highlightDistance(1);
		} else if (distance == 75) {
			highlightDistance(2);
		} else {
			highlightDistance(3);
		}
		nearText.setOnClickListener(clickListener);
		centreText.setOnClickListener(clickListener);
		farText.setOnClickListener(clickListener);
	}

	/**
	 * Built together with the activity and shared by all three distance cells.
	 */
	private View.OnClickListener clickListener = new DistanceClickListener(this);

	// 1 = near, 2 = centre, 3 = farthest
	void highlightDistance(int clickDistance) {
		// One cell gets the yellow background and the other two the plain one; a value outside 1
		// to 3 leaves all backgrounds as they were.
		switch (clickDistance) {
		case 1:
			nearText.setBackgroundResource(R.drawable.cell_back_yellow);
			centreText.setBackgroundResource(R.drawable.cell_back);
			farText.setBackgroundResource(R.drawable.cell_back);
			break;
		case 2:
			nearText.setBackgroundResource(R.drawable.cell_back);
			centreText.setBackgroundResource(R.drawable.cell_back_yellow);
			farText.setBackgroundResource(R.drawable.cell_back);
			break;
		case 3:
			nearText.setBackgroundResource(R.drawable.cell_back);
			centreText.setBackgroundResource(R.drawable.cell_back);
			farText.setBackgroundResource(R.drawable.cell_back_yellow);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends an implicit broadcast that carries only this action string, with no extras.
	 */
	final void sendDisChangeBroadcast() {
		Intent intent = new Intent("con.calm.ble.action_alarm_dis_change");
		sendBroadcast(intent);
	}

	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.antilost));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antilost_layout);
		deviceAddress = this.getIntent().getStringExtra(
				"device_address");
		initViews();
	}

	@Override
	protected void onPause() {
		Logger.infoWithTag(TAG, "antilossSetting----antilostStatus =: "
				+ antilostSwitch.isChecked() + "     lightStatus  =:" + lightSwitch.isChecked());
		super.onPause();
		// Runs on every pause, so edits are saved whenever the screen leaves the foreground, not
		// only when the user presses back.
		AntilossDao.updateAntilossSettings(deviceAddress, antilostSwitch.isChecked(),
				lightSwitch.isChecked(), volumeSeekBar.getProgress());
	}

}
