/*
 * Close button handler that finishes the MapResultActivity without setting a result.
 */
package com.fb.antiloss.ui;

import android.view.View;

class MapResultCloseListener implements View.OnClickListener {
	final MapResultActivity activity;

	MapResultCloseListener(MapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
