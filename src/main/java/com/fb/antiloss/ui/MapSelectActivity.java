/*
 * Shows the map choice screen. The stored map type is read once in onCreate, and the check mark
 * appears only beside the option that matches it. Both option rows get select listeners that are
 * built with this activity.
 */
package com.fb.antiloss.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.view.TopTitleBar;

//地图选择界面类
public class MapSelectActivity extends BaseActivity {
	// 标题栏和两个地图选项控件
	private TopTitleBar titleBar;
	private View googleLayout;
	private View baiduLayout;

	AppSettings settings;
	ImageView googleCheckImage;
	ImageView baiduCheckImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_select);
		// 获取设置信息
		settings = AppSettings.getInstance(this);
		// 初始化界面
		initViews();
	}

	// 初始化界面
	private void initViews() {
		// 初始化标题栏
		initTitleBar();

		googleLayout = findViewById(R.id.layout1);
		baiduLayout = findViewById(R.id.layout2);

		// Any map type other than 0 marks the second option.
		googleCheckImage = (ImageView) findViewById(R.id.setting_img1);
		baiduCheckImage = (ImageView) findViewById(R.id.setting_img2);

		// 根据当前的地图设置显示选中标记
		if (settings.getMapType() == 0) {
			// Exactly one check mark is visible. GONE on the other image removes it from the
			// layout rather than only hiding it.
			googleCheckImage.setVisibility(View.VISIBLE);
			baiduCheckImage.setVisibility(View.GONE);
		} else {
			googleCheckImage.setVisibility(View.GONE);
			baiduCheckImage.setVisibility(View.VISIBLE);
		}

		// 为两个选项设置点击监听器
		googleLayout.setOnClickListener(new GoogleMapSelectListener(this));
		// Each listener receives this activity rather than the views. The check marks set above
		// reflect only the map type read when the screen was created.
		baiduLayout.setOnClickListener(new BaiduMapSelectListener(this));
	}

	// 初始化标题栏
	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.map_select));
	}

}
