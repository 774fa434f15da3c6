/*
 * Maps the alarm-distance seek bar onto a stored distance and an indoor or outdoor label. When the
 * user lets go, it also saves the raw progress and broadcasts a change.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;

/**
 * 告警距离进度条事件监听器
 */
class DistanceSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	final DeviceInfoActivity activity;

	DistanceSeekBarListener(final DeviceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress=seekBar.getProgress();
		// Linear map truncated to int: progress 0 gives 60, progress 50 gives 78, and progress 51
		// gives 78.36, cut to 78.
		int distance = (int) (progress * 0.36 + 60.0);
		AppSettings.getInstance(activity).setAlarmDistance(distance);
		
		SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = sharedPre.edit();
		// The raw progress is stored beside the derived distance; commit writes synchronously
		// before the broadcast goes out.
		editor.putInt("distance_progress", progress);
		editor.commit();
		
		System.out.println("progress = " + progress);
		Intent intent = new Intent("con.calm.ble.action_alarm_dis_change");
		activity.sendBroadcast(intent);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The shown percent is progress plus one, so 0 reads 1%. Progress above 36 (for example
		// 37) shows the outdoor text; 36 and below shows the indoor text.
		activity.distancePercentText.setText((progress+1) + "%");
		if(progress>100*0.36) {
			activity.outdoorText
			.setText(activity.getResources().getString(R.string.out_door));
			
		} else {
			activity.outdoorText
			.setText(activity.getResources().getString(R.string.in_door));
		}
	}

}
