package com.zalralix.ble.fb.Trackone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.util.ForegroundChecker;
import com.fb.antiloss.ui.PasswordConfirmActivity;

/**
 * Base for activities sharing the appLocked flag. onStop schedules the flag to be set, and
 * onResume cancels that and may open PasswordConfirmActivity.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Static, so every subclass shares one handler. A resume in any activity cancels a task posted
     * by another activity's stop.
     */
    protected  static Handler mainHandler =new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears every pending callback, so coming back within 1000 ms stops DelayedLockTask
        // from setting the flag.
        mainHandler.removeCallbacksAndMessages(null);
        if(MyApplication.getInstance().appLocked
           && AppSettings.getInstance(BaseActivity.this).getPasswordFlag() == 1){
            Intent intent = new Intent(BaseActivity.this, PasswordConfirmActivity.class);
            // PasswordConfirmActivity gets the full class name of the activity that launched it.
            intent.putExtra("activity_from", this.getClass().getName());
            startActivity(intent);
        }     
    }

    @Override
    protected void onStop() {
        super.onStop();            
        if(!ForegroundChecker.isAppInForeground(BaseActivity.this)){
            // Posted only when the app is no longer in the foreground. Switching between its own
            // activities posts nothing.
            mainHandler.postDelayed(new DelayedLockTask(BaseActivity.this), 1000L);

        }
    }

   
}
