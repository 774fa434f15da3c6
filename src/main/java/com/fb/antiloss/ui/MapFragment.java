/*
 * Hosts the map tab: it builds the map view, tracks the phone's position and pins points picked on
 * the history screens. onCreateView sets up the app-wide map manager and wires the three buttons.
 * onActivityCreated then configures the map, the overlays and a location client that reports to
 * BaiduLocationListener every 1000 ms. That listener writes the fix into this fragment and posts
 * locateWhat to locationHandler, whose MapHandler stops the client and moves the marker, so
 * tracking ends after the first fix that carries an address. Results with request code 1 add a
 * PoiOverlay marker whose tap shows a popup.
 */
package com.fb.antiloss.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zalralix.ble.fb.Trackone.MapEventListener;
import com.zalralix.ble.fb.Trackone.MyApplication;
import com.zalralix.ble.fb.Trackone.R;

/**
 * 对应于地图界面
 */
public class MapFragment extends Fragment {
	 /**
	  * Set in each onCreateView. onActivityCreated, onPause and onResume dereference it directly,
	  * so they rely on the view having been created.
	  */
	 MapView mapView;
	 String address;
	 /**
	  * The current fix from the location listener and the last target point chosen on a history
	  * screen, all in degrees.
	  */
	 Double latitude,longitude,targetLatitude,targetLongitude;
	private MapController mapController = null;
	LocationData locationData = null;
	LocationClient locationClient = null;
	private RelativeLayout rootLayout = null;
	private LocationClientOption locationOption = null;
	
	String addressText;
	private View popupView = null;
	PopupOverlay popupOverlay = null;
	TextView popupText =null;
	
	/**
	 * Message code shared by the location listener and MapHandler to signal that a fix with an
	 * address has been stored.
	 */
	int locateWhat = 1;
	public BaiduLocationListener locationListener = new BaiduLocationListener(this);
	Handler locationHandler = new MapHandler(this);

	/**
	 * Must run before any PoiOverlay tap, since the tap writes to popupText and shows
	 * popupOverlay.
	 */
	public void initPopup() {
		popupView = getActivity().getLayoutInflater().inflate(
				R.layout.custom_text_view, null);
		popupText = (TextView) popupView.findViewById(R.id.textcache);
		PopupClickHandler popupListener = new PopupClickHandler(this);
		popupOverlay = new PopupOverlay(mapView, popupListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		mapController = mapView.getController();
		mapView.getController().setZoom(14);//设置缩放级别
		mapView.getController().enableClick(true);//设置点击事件可用
		mapView.setBuiltInZoomControls(true);//启用内置缩放控制

		if (mapView.getOverlays() != null && mapView.getOverlays().size() > 0) {
			mapView.getOverlays().clear();
		}

		// 定位初始化
		// A client from an earlier view of this fragment is stopped before it is replaced.
		if (locationClient != null)
			locationClient.stop();
		locationClient = new LocationClient(getActivity());
		locationData = new LocationData();
		locationClient.registerLocationListener(locationListener);
		locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);// 打开gps
		locationOption.setCoorType("bd09ll"); // 设置坐标类型
		
		// With a 1000 ms span, the client keeps reporting until MapHandler stops it.
		locationOption.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		locationOption.setAddrType("all");
		locationClient.setLocOption(locationOption);
		locationClient.start();
		// The overlay shares the same locationData instance that MapHandler later fills in and
		// passes back through setData.
		locationOverlay = new CustomLocationOverlay(this, mapView);
		initPopup();
		// 设置定位数据
		locationOverlay.setData(locationData);
		// 添加定位图层
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		// 修改定位数据后刷新图层生效
		mapView.setBuiltInZoomControls(false);
		mapController.setRotationGesturesEnabled(false);
		mapView.refresh();

		// 一次定位
		if (locationClient.isStarted())
			locationClient.requestLocation();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results for request code 1, which MapButtonClickListener uses for
		// MapResultActivity, add a marker.
		if (Activity.RESULT_OK == resultCode
				&& 1 == requestCode) {
			targetLatitude = data.getDoubleExtra("latitude", 0.0);
			// The longitude extra key is spelled "lontitude", so the result must use that key; a
			// missing value reads as 0.0.
			targetLongitude = data.getDoubleExtra("lontitude", 0.0);
			addressText= data.getStringExtra("address");
			String name = data.getStringExtra("name");
			GeoPoint p = new GeoPoint((int) (targetLatitude * 1E6),
					(int) (targetLongitude * 1E6));
			
			Drawable marker = getResources().getDrawable(R.drawable.icon_geo);
			
			OverlayItem overLayItem = new OverlayItem(p, name, addressText);
			PoiOverlay overLay = new PoiOverlay(this, marker, mapView);
			mapView.getOverlays().add(overLay);
			overLay.addItem(overLayItem);
			mapView.refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 初始化地图界面
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootLayout is null only on the first view creation, so the manager check runs once per
		// fragment instance; the manager itself is created only if the application has none.
		if (rootLayout == null) {
			MyApplication app = (MyApplication) getActivity()
					.getApplication();
			if (app.mapManager == null) {
				app.mapManager = new BMapManager(
						getActivity().getApplicationContext());
				// 如果使用地图SDK，请初始化地图Activity
				app.mapManager
						.init(new MapEventListener());
			}

		}

		// 初始化地图界面
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.location_map_layout, container, false);
		mapView = (MapView) rootLayout.findViewById(R.id.bmapView);

		Button lostHistoryBtn = (Button) rootLayout
				.findViewById(R.id.lost_history_btn);
		Button locationHistoryBtn = (Button) rootLayout
				.findViewById(R.id.location_history_btn);
		Button currentLocationBtn = (Button) rootLayout
				.findViewById(R.id.current_location_btn);
		lostHistoryBtn.setOnClickListener(new MapButtonClickListener(this));
		locationHistoryBtn.setOnClickListener(new MapButtonClickListener(this));
		currentLocationBtn.setOnClickListener(new MapButtonClickListener(this));

		return rootLayout;
	}

	@Override
	public void onDestroy() {
		// Both the client and the map view may be null if no view was ever created.
		if (locationClient != null)
			locationClient.stop();
		if (mapView != null)
			mapView.destroy();
		super.onDestroy();
	}

	MyLocationOverlay locationOverlay;

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null)
			mapView.onSaveInstanceState(outState);
	}

}
