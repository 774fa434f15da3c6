// Stand-in for the Baidu map SDK 2.x map controller: keeps the centre, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    GeoPoint center;

    MapController() {
    }

    /**
     * Ignored in this stub; the SDK's controller changes the map's zoom level.
     */
    public void setZoom(float level) {
    }

    public void enableClick(boolean enabled) {
    }

    public void setRotationGesturesEnabled(boolean enabled) {
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }
}
