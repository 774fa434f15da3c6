package com.fb.antiloss.ui;

import com.fb.antiloss.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AppRequestCallback extends RequestCallBack{

	final MainActivity activity;
	private final String appName;
	
	AppRequestCallback(MainActivity activity, String appName){
		this.activity = activity;
		this.appName = appName;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// Failures are only logged.
		Logger.info("网络请求失败------------------:"+ msg);
	}

	@Override
	public void onSuccess(ResponseInfo reponse) {
		Logger.debug("网络请求成功------------------:"+ reponse.result);
		// Any exception here, including a result that is not a String, shows the not-registered
		// notice.
		try {
			activity.handleServerResponse((String)reponse.result, appName);
		} catch (Exception e) {
			activity.showNotice("该应用没有在示例云平台注册，请联系管理员！");
			e.printStackTrace();
		}
	}
}
