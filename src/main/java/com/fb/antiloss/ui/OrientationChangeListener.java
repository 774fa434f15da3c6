/*
 * Passes each orientation reading to CameraActivity.updateOrientation unchanged. A reading is in
 * degrees or is ORIENTATION_UNKNOWN, and readings arrive only after the listener is enabled.
 */
package com.fb.antiloss.ui;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationChangeListener extends OrientationEventListener {

	final CameraActivity owner;

	OrientationChangeListener(CameraActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		owner.updateOrientation(orientation);
	}
}
