/*
 * Turns Baidu map callbacks into long Toasts, using the application context from MyApplication,
 * and records the permission result in MyApplication.networkAuthorized.
 */
package com.zalralix.ble.fb.Trackone;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class MapEventListener implements MKGeneralListener{

	@Override
	public void onGetNetworkState(int error) {
		 // Only codes 2 and 3 produce a message; every other network code is ignored.
		 if (error == 2) {
   	      Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                   MyApplication.getInstance().getApplicationContext().getString(R.string.network_error), Toast.LENGTH_LONG)
                   .show();
         }else if (error == 3) {
             Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                     MyApplication.getInstance().getApplicationContext().getString(R.string.input_correct_condition), Toast.LENGTH_LONG)
                     .show();
         }
	}

	@Override
	public void onGetPermissionState(int iError) {
		  // Any nonzero code clears the flag and appends the code to the info text, so code 5
		  // shows that string followed by 5. Zero sets the flag true and shows the success text.
		  if (iError !=0) {
   	          Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                          MyApplication.getInstance().getApplicationContext().getString(R.string.info)+iError, Toast.LENGTH_LONG).show();
   	          MyApplication.getInstance().networkAuthorized = false;
             } else {
            	 MyApplication.getInstance().networkAuthorized = true;
            	 Toast.makeText(MyApplication.getInstance().getApplicationContext(),
            			           MyApplication.getInstance().getApplicationContext().getString(R.string.auth_succeed), Toast.LENGTH_LONG)
              .show();
             }
	}

}
