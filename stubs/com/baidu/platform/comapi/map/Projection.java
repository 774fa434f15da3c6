// Stand-in for the Baidu map SDK 2.x projection type.
package com.baidu.platform.comapi.map;

public interface Projection {
}
