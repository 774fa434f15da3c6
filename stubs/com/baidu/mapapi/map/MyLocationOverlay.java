// Stand-in for the Baidu map SDK 2.x my-location overlay (plain: keeps its data and mode).
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    private LocationData data;
    private LocationMode mode = LocationMode.NORMAL;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public LocationMode getLocationMode() {
        return mode;
    }

    /**
     * Does nothing in this stub, unlike the SDK's overlay, which shows a compass.
     */
    public void enableCompass() {
    }

    /**
     * Called for a tap on the own-location marker; true when handled.
     */
    protected boolean dispatchTap() {
        return false;
    }
}
