/*
 * Handles taps on the three distance buttons of AntilostActivity: each button highlights its level
 * in the activity, stores a matching distance value in AppSettings, then asks the activity to
 * broadcast the change.
 */
package com.fb.antiloss.ui;

import android.view.View;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;

//点击距离按钮的监听事件
class DistanceClickListener implements View.OnClickListener{
	
	final AntilostActivity activity;
	
	DistanceClickListener (AntilostActivity ac){
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dis_near: //近距离
			activity.highlightDistance(1);
			// Levels 1, 2 and 3 store 65, 75 and 90. The value is saved before the broadcast, so
			// it is already stored when the change is announced.
			AppSettings.getInstance(activity).setDistance(65);
			activity.sendDisChangeBroadcast();
			break;
		case R.id.dis_centre: //中距离
			activity.highlightDistance(2);
			AppSettings.getInstance(activity).setDistance(75);
			activity.sendDisChangeBroadcast();
			break;
		case R.id.dis_far: //远距离
			activity.highlightDistance(3);
			AppSettings.getInstance(activity).setDistance(90);
			activity.sendDisChangeBroadcast();
			break;
		default: //默认
			break;
		}

	}

}
