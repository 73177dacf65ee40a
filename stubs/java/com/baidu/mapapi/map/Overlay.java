/*
 * Stand-in for the Baidu map and location SDK, which no package registry serves: only the members
 * this app calls. The map draws nothing; it keeps its overlays and state so the code runs.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
