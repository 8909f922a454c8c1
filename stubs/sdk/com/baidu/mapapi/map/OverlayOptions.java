// Stand-in for the Baidu map SDK's overlay description: each kind builds its Overlay when added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
