// Stand-in for the Baidu map SDK 2.x engine manager: no key check, network state read from the host.
package com.baidu.mapapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BMapManager {
    private final Context context;

    public BMapManager(Context context) {
        this.context = context;
    }

    /**
     * Reports network error 2 when the host has no connected network, then permission state 0.
     */
    public boolean init(MKGeneralListener listener) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.onGetNetworkState(2);
        }
        listener.onGetPermissionState(0);
        return true;
    }
}
