/*
 * Hands the tapped record's latitude, longitude, address and name back to the caller as a
 * RESULT_OK intent, then finishes the activity. State 1 reads from lostRecords; any other state
 * reads from locateRecords.
 */
package com.fb.antiloss.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MapResultItemClickListener implements AdapterView.OnItemClickListener {
	final MapResultActivity activity;

	MapResultItemClickListener(MapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// state 1 selects lost records; any other value uses locate records.
		if (activity.state == 1) {
			// With an empty list the click returns without a result, and the activity stays open.
			if (activity.lostRecords.size() <= 0)
				return;
			// Coordinates are stored as strings and parsed to doubles here, so a non-numeric value
			// throws NumberFormatException. The receiver must read the longitude under the key
			// "lontitude", spelled this way.
			intent.putExtra("latitude",
					Double.parseDouble(activity.lostRecords.get(position)
							.getLatitude()));
			intent.putExtra("lontitude",
					Double.parseDouble(activity.lostRecords.get(position)
							.getLontitude()));
			intent.putExtra("address", activity.lostRecords.get(position)
					.getAddress());
			intent.putExtra("name", activity.lostRecords.get(position).getName());
		} else {
			// The same extras are built from the locate record list; only this branch also prints
			// the address.
			if (activity.locateRecords.size() <= 0)
				return;
			intent.putExtra("latitude",
					Double.parseDouble(activity.locateRecords.get(position)
							.getLatitude()));
			intent.putExtra("lontitude",
					Double.parseDouble(activity.locateRecords.get(position)
							.getLontitude()));
			intent.putExtra("address", activity.locateRecords.get(position)
					.getAddress());
			intent.putExtra("name", activity.locateRecords.get(position)
					.getName());
			System.out.println("address:"
					+ activity.locateRecords.get(position).getAddress());
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
