// Stand-in for the Baidu map SDK's overlay drawing switch (a rendering setting; nothing is drawn here).
package com.baidu.mapapi.map;

public final class OverlayUtil {
    public static void setOverlayUpgrade(boolean upgrade) {
    }
}
