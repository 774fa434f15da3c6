/*
 * Shows which double-click option is stored in AppSettings by making one of two tick images
 * visible; the other is hidden. Taps on the two option rows are handed to separate listeners, one
 * per row.
 */
package com.fb.antiloss.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.view.TopTitleBar;

public class DoubleClickSettingActivity extends BaseActivity {
	private TopTitleBar titleBar;

	private View firstOption;
	private View secondOption;

	ImageView firstImage, secondImage;

	AppSettings settings;

	private void initViews() {
		initTitleBar();
		firstOption = findViewById(R.id.layout1);
		secondOption = findViewById(R.id.layout2);

		firstImage = (ImageView) this.findViewById(R.id.setting_img1);
		secondImage = (ImageView) this.findViewById(R.id.setting_img2);
		// Option 0 ticks the first row; any other value, not just 1, ticks the second.
		if (settings.getDoubleClickOption() == 0) {
			firstImage.setVisibility(View.VISIBLE);
			secondImage.setVisibility(View.GONE);
		} else {
			firstImage.setVisibility(View.GONE);
			secondImage.setVisibility(View.VISIBLE);
		}
		firstOption.setOnClickListener(new FindModeClickListener(this));
		secondOption.setOnClickListener(new RecordModeClickListener(this));
	}

	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.double_click_set));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_double_click_setting);
		// settings must be assigned before initViews, because initViews reads the stored option
		// from it.
		settings = AppSettings.getInstance(this);
		initViews();
	}

}
