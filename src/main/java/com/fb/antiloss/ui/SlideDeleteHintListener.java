/*
 * Shows the slide_delete string as a short toast when the fragment's right button is clicked; the
 * listener holds the fragment only to reach its activity and resources.
 */
package com.fb.antiloss.ui;

import android.view.View;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.R;

/**
 * 删除提醒
 * 
 */
class SlideDeleteHintListener implements View.OnClickListener {
    final DevicesFragment fragment;

    SlideDeleteHintListener(DevicesFragment devicesFragment) {
        fragment = devicesFragment;
    }

    /**
     * Only shows a hint; rows are removed by swiping.
     */
    public void onClick(View view) {
        Toast.makeText(
                fragment.getActivity(),
                fragment.getResources().getString(R.string.slide_delete),
                Toast.LENGTH_SHORT).show();
    }
}
