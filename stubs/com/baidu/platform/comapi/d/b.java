// Stand-in for the Baidu SDK's screen-metrics holder, read from the host's display.
package com.baidu.platform.comapi.d;

import android.content.res.Resources;

public class b {
    public static float E = Resources.getSystem().getDisplayMetrics().density;

    public static int q() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
