package ctrip.android.map.adapter.util;

/**
 * Colours for the JS-drawn map.
 */
public class CAdapterMapColorUtil {

    /**
     * A colour int as the CSS string the web map reads: "rgba(r,g,b,a)" with alpha from 0 to 1.
     */
    public static String getIntPutJSColorStrByColorInt(int color) {
        int a = (color >>> 24) & 0xff;
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        return "rgba(" + r + "," + g + "," + b + "," + (Math.round(a / 255f * 100) / 100f) + ")";
    }
}
