// Stand-in for the Baidu map engine's painter, which is handed the layer items to draw.
package com.baidu.platform.comapi.map.base;

import com.baidu.platform.comapi.map.a.b;

public interface h$a {
    void a(b item);
}
