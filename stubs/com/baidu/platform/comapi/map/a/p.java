// Stand-in for the Baidu map engine's image (logo) overlay of map view c (plain: keeps its options).
package com.baidu.platform.comapi.map.a;

import com.baidu.mapapi.map.Overlay;

public class p extends Overlay {
    final c view;
    o options;

    public p(c view) {
        this.view = view;
    }

    public void a(o options) {
        this.options = options;
    }
}
