/*
 * Deletes a location record when its row button is tapped. It removes the record from the database
 * by id and hides the row's right-side view. It then removes the record from locateRecords and
 * notifies locateAdapter so the list redraws.
 */
package com.fb.antiloss.ui;

import android.view.View;

import com.fb.antiloss.adapter.OnLocationItemClickListener;
import com.fb.antiloss.database.AntilossDao;

class MapResultRemoveListener implements OnLocationItemClickListener {
	final MapResultActivity activity;

	MapResultRemoveListener(MapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		AntilossDao.deleteLocation(activity.locateRecords.get(position)
				.getId());
		activity.listView.hideRightView((View) view.getParent(),
				activity.listView.getRightViewWidth());
		// Removing from the list shifts later positions down by one. The adapter is notified so
		// displayed rows match the new positions.
		activity.locateRecords.remove(position);
		activity.locateAdapter.notifyDataSetChanged();
	}
}
