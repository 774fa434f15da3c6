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
	private View layoutOne;
	private View layoutTwo;

	AppSettings settings;
	ImageView settingImage1;
	ImageView settingImage2;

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

		layoutOne = findViewById(R.id.layout1);
		layoutTwo = findViewById(R.id.layout2);

		// Any map type other than 0 marks the second option.
		settingImage1 = (ImageView) findViewById(R.id.setting_img1);
		settingImage2 = (ImageView) findViewById(R.id.setting_img2);

		// 根据当前的地图设置显示选中标记
		if (settings.getMapType() == 0) {
			settingImage1.setVisibility(View.VISIBLE);
			settingImage2.setVisibility(View.GONE);
		} else {
			settingImage1.setVisibility(View.GONE);
			settingImage2.setVisibility(View.VISIBLE);
		}

		// 为两个选项设置点击监听器
		layoutOne.setOnClickListener(new MapSelectTabOneListener(this));
		// Each listener gets this activity. What a tap on an option does is decided in those
		// listener classes.
		layoutTwo.setOnClickListener(new MapSelectTabTwoListener(this));
	}

	// 初始化标题栏
	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.map_select));
	}

}
