/*
 * Runnable that calls CameraActivity.refreshCamera on whatever thread or handler runs it, so the
 * refresh can be posted for later.
 */
package com.fb.antiloss.ui;

class CameraRefreshRunnable
        implements Runnable {
    final CameraActivity host;

    CameraRefreshRunnable(CameraActivity host) {
        this.host = host;
    }

    public void run() {
        this.host.refreshCamera();
    }
}
