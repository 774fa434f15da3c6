// Stand-in for the Baidu map engine's native base-map interface (plain: hands out layer ids, draws nothing).
package com.baidu.platform.comjni.map.basemap;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final List<String> layers = new ArrayList<String>();

    /**
     * Adds a named layer and returns its id, counting from 1.
     */
    public int a(int type, int data, String name) {
        layers.add(name);
        return layers.size();
    }

    public void a(int layerId, boolean clickable) {
    }

    public void b(int layerId, boolean show) {
    }

    public void b(int layerId) {
    }
}
