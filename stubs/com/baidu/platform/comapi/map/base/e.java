// Stand-in for the Baidu map engine's map controller over the base map (plain).
package com.baidu.platform.comapi.map.base;

public class e {
    /** Id of the item overlay's layer. */
    public int a_3;
    private final com.baidu.platform.comjni.map.basemap.a map;

    public e(com.baidu.platform.comjni.map.basemap.a map) {
        this.map = map;
    }

    /**
     * Adds a named base layer and returns its id.
     */
    public int a(String name) {
        return map.a(0, 0, name);
    }

    public com.baidu.platform.comjni.map.basemap.a b() {
        return map;
    }

    public void a(e$a mode) {
    }
}
