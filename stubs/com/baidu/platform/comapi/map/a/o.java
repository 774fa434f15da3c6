// Stand-in for the Baidu map engine's image overlay options.
package com.baidu.platform.comapi.map.a;

import android.graphics.Bitmap;

public class o {
    Bitmap bitmap;

    public void b(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
