// Stand-in for the Baidu map engine's map mode.
package com.baidu.platform.comapi.map.base;

public enum e$a {
    DEFAULT
}
