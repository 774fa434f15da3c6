// Stand-in for the Baidu map engine's painter of map view c (plain: keeps the items it is handed).
package com.baidu.platform.comapi.map.a;

import com.baidu.platform.comapi.map.base.h$a;

import java.util.ArrayList;
import java.util.List;

public class d implements h$a {
    final c view;
    final List<b> items = new ArrayList<b>();

    public d(c view) {
        this.view = view;
    }

    @Override
    public void a(b item) {
        items.add(item);
    }
}
