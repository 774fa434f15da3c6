// Stand-in for the Baidu map SDK 2.x overlay base class (plain: draws nothing).
package com.baidu.mapapi.map;

public abstract class Overlay {
    public int mLayerID;
}
