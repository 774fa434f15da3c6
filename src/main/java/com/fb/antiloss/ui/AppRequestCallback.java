/*
 * Receives the result of an HTTP request made for one device, whose address is kept so the
 * response can be matched to it. A failure is only logged. A success passes the body to
 * MainActivity.handleServerResponse. Any exception from that handling shows a notice to the user.
 */
package com.fb.antiloss.ui;

import com.fb.antiloss.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AppRequestCallback extends RequestCallBack{

	final MainActivity activity;
	private final String deviceAddress;
	
	AppRequestCallback(MainActivity activity, String deviceAddress){
		this.activity = activity;
		this.deviceAddress = deviceAddress;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		Logger.info("网络请求失败------------------:"+ msg);
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		Logger.debug("网络请求成功------------------:"+ response.result);
		try {
			// The result is cast to String, so the request must have been made with a String body.
			// A failed cast lands in the catch like any other error.
			activity.handleServerResponse((String)response.result, deviceAddress);
		} catch (Exception e) {
			activity.showNotice("该应用没有在示例云平台注册，请联系管理员！");
			e.printStackTrace();
		}
	}
}
