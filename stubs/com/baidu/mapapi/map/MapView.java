// Stand-in for the Baidu map SDK 2.x map view, a plain view that draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /**
     * The centre the controller last animated to, or null.
     */
    public GeoPoint getMapCenter() {
        return controller.center;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * No zoom buttons appear in this stub, whereas the SDK's map view shows them when enabled.
     */
    public void setBuiltInZoomControls(boolean enabled) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
