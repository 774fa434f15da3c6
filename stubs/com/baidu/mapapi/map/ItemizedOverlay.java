// Stand-in for the Baidu map SDK 2.x itemized overlay (plain: keeps its items).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public List<OverlayItem> getAllItem() {
        return items;
    }

    /**
     * Called for a tap on item index; true when handled.
     */
    protected boolean onTap(int index) {
        return false;
    }
}
