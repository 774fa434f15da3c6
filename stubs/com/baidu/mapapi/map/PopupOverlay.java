// Stand-in for the Baidu map SDK 2.x popup overlay (plain: keeps where it is shown).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    private GeoPoint point;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
    }

    /**
     * The bitmap and yOffset are ignored in this stub, whereas the SDK draws the bitmap above the
     * point.
     */
    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        this.point = point;
    }

    public void hidePop() {
        point = null;
    }

    /**
     * Where the popup is shown, or null while hidden.
     */
    public GeoPoint getPoint() {
        return point;
    }
}
