/*
 * Scan-completion listener for CameraActivity that only logs the scanned file path and the
 * resulting content URI, without changing any activity state.
 */
package com.fb.antiloss.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class CameraMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final CameraActivity activity;

    CameraMediaScanListener(CameraActivity activity) {
        this.activity = activity;
    }

    public void onScanCompleted(String path, Uri uri) {
        Log.d("ExternalStorage", "Scanned " + path + ":");
        // The framework passes a null URI when the scan fails, and it is logged as null.
        Log.d("ExternalStorage", "-> uri=" + uri);
    }
}
