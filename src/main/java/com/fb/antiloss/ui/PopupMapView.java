/*
 * Map view that hides its popup overlay when a finger-up touch is not handled by the map itself,
 * and reports every touch as consumed.
 */
package com.fb.antiloss.ui;

import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

// 继承MapView并重写onTouchEvent实现泡泡处理操作
public class PopupMapView extends MapView{
	
	/**
	 * Set by outside code; while null, touches never try to hide a popup.
	 */
	PopupOverlay popup; //弹出泡泡图层
	@Override
	public boolean onTouchEvent (MotionEvent event){
		// Only touches the base map rejects can hide the popup, and only on ACTION_UP.
		if (!super.onTouchEvent(event)){
			//消隐View
			if (popup != null && event.getAction() ==  MotionEvent.ACTION_UP)
				popup.hidePop();
		}
		return true;
	}

	protected PopupMapView(){
		super(null);
	}
	
}
