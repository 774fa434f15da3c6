package com.zalralix.ble.fb.Trackone;

/**
 * Posted on BaseActivity.mainHandler. It runs 1000 ms after the app leaves the foreground unless
 * an onResume removes it first.
 */
class DelayedUnlockTask implements Runnable {
    final BaseActivity activity;

    DelayedUnlockTask(BaseActivity activity) {
        this.activity = activity;
    }
       
             
    @Override
    public void run() {
        MyApplication.getInstance().passwordVerified = true;
    }
}
