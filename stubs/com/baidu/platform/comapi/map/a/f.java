// Stand-in for the Baidu map engine's item overlay of map view c (plain).
package com.baidu.platform.comapi.map.a;

import com.baidu.mapapi.map.Overlay;

public class f extends Overlay {
    final c view;

    public f(c view) {
        this.view = view;
    }
}
