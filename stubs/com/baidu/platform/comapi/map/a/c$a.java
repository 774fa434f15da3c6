// Stand-in for the Baidu map engine's projection of map view c, over its map controller.
package com.baidu.platform.comapi.map.a;

import com.baidu.platform.comapi.map.Projection;
import com.baidu.platform.comapi.map.base.e;

public class c$a implements Projection {
    final e controller;

    public c$a(e controller) {
        this.controller = controller;
    }
}
