// Stand-in for the Baidu map engine's base map view (plain: draws nothing).
package com.baidu.platform.comapi.map.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public abstract class a extends FrameLayout {
    protected Context d;
    public e a_3;
    protected h$a b_2;
    private final com.baidu.platform.comjni.map.basemap.a map = new com.baidu.platform.comjni.map.basemap.a();
    private final List<Overlay> overlays = new ArrayList<Overlay>() {
        @Override
        public boolean add(Overlay overlay) {
            overlay.mLayerID = map.a(0, 0, overlay.getClass().getSimpleName());
            return super.add(overlay);
        }
    };

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = context;
    }

    /**
     * Sets the painter; the map controller a_3 exists from then on.
     */
    public void a(h$a painter) {
        b_2 = painter;
        if (a_3 == null) {
            a_3 = new e(map);
        }
    }

    public com.baidu.platform.comjni.map.basemap.a b() {
        return map;
    }

    /**
     * Adding an overlay gives it a layer id.
     */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public abstract Projection i();
}
