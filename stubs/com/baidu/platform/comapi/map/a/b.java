// Stand-in for the Baidu map engine's data-driven layer item (plain: keeps its JSON data).
package com.baidu.platform.comapi.map.a;

public class b {
    private int layerId;
    private com.baidu.platform.comjni.map.basemap.a map;
    private String data;

    public b(int type) {
    }

    public void a(int layerId, com.baidu.platform.comjni.map.basemap.a map) {
        this.layerId = layerId;
        this.map = map;
    }

    public void a(String data) {
        this.data = data;
    }

    /**
     * Asks the base map to update this item's layer.
     */
    public void c() {
        if (map != null) {
            map.b(layerId);
        }
    }
}
