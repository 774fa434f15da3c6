/*
 * Saves the edited device name together with the current icon path, and copies the name into the
 * device's location and lost records. It then returns the address with result code 2 and closes
 * the activity.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.model.LocationRecord;
import com.fb.antiloss.util.Logger;

import java.util.List;

/**
 * 名字输入框保存监听器
 */
class SaveNameClickListener implements View.OnClickListener {

	final DeviceInfoActivity activity;

	SaveNameClickListener(final DeviceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String newName = activity.nameEdit.getText().toString();
		// TextUtils.isEmpty rejects only null and "", so a name of spaces is saved. An empty name
		// shows a toast and keeps the activity open.
		if (!TextUtils.isEmpty(newName)) {
			AntilossDao.updateDeviceNameAndIcon(activity.deviceAddress,
					newName, activity.iconPath);
			//更新位置信息的名字
			AntilossDao.updateLocationName(activity.deviceAddress, newName);
			//更新防丢信息中的名字
			AntilossDao.updateLostName(activity.deviceAddress, newName);
			//测试
			List<LocationRecord>locRecords = AntilossDao.loadLocationRecords();
			// Logs every stored location record's name after the update; the loaded list is used
			// for nothing else.
			for(LocationRecord locRecord:locRecords) {
				Logger.info("upDaterecordLocationName--------------:"+locRecord.getName());
			}
			
			Intent intent = new Intent();
			intent.putExtra("device_address", activity.deviceAddress);
			activity.setResult(2,
					intent);
			activity.finish();
		} else {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.name_not_enpty),
					Toast.LENGTH_SHORT).show();
		}

	}
}
