/*
 * When run, this task sets appLocked on the MyApplication singleton.
 */
package com.zalralix.ble.fb.Trackone;

/**
 * Posted on BaseActivity.mainHandler. It runs 1000 ms after the app leaves the foreground unless
 * an onResume removes it first.
 */
class DelayedLockTask implements Runnable {
    final BaseActivity activity;

    DelayedLockTask(BaseActivity activity) {
        this.activity = activity;
    }
       
             
    @Override
    public void run() {
        // The flag lives on the application object, so it outlasts the activity that posted the
        // task.
        MyApplication.getInstance().appLocked = true;
    }
}
