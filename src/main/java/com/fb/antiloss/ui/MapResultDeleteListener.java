/*
 * Deletes a lost record when its row button is tapped. It removes the record from the database by
 * id and hides the row's right-side view. It then drops the record from lostRecords and refreshes
 * the adapter.
 */
package com.fb.antiloss.ui;

import android.view.View;

import com.fb.antiloss.adapter.OnLostItemClickListener;
import com.fb.antiloss.database.AntilossDao;

class MapResultDeleteListener implements OnLostItemClickListener {
	final MapResultActivity activity;

	MapResultDeleteListener(MapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		// The database delete runs first, while position still points at this record in
		// lostRecords.
		AntilossDao.deleteLostRecord(activity.lostRecords.get(position).getId());
		activity.listView.hideRightView((View) view.getParent(),
				activity.listView.getRightViewWidth());
		activity.lostRecords.remove(position);
		activity.lostAdapter.notifyDataSetChanged();
	}
};
