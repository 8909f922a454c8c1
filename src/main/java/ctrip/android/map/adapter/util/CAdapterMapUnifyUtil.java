/*
 * Converts zoom levels between the adapter's unified scale and the Google or Mapbox scale by
 * subtracting an offset on input and adding it on output. It also halves line widths for Google.
 */
package ctrip.android.map.adapter.util;

public class CAdapterMapUnifyUtil {
    // 各地图相对统一缩放级别的偏移值
    private final static float GOOGLE_ZOOM_OFFSET = 1.59f;
    private final static float MABOX_ZOOM_OFFSET = 2.66f;

    /**
     * With isSkipOffset set, the zoom passes through unchanged in both directions.
     */
    public static float convertInputGoogleMapZoom(float adapterZoom, boolean isSkipOffset) {
        if (isSkipOffset) {
            return adapterZoom;
        }
        return convertInputWithOffset(adapterZoom, GOOGLE_ZOOM_OFFSET);
    }

    public static float convertOutZoomFromGoogleMap(float mapZoom, boolean isSkipOffset) {
        if (isSkipOffset) {
            return mapZoom;
        }
        return convertOutZoomWithOffset(mapZoom, GOOGLE_ZOOM_OFFSET);
    }

    public static float convertInputMapboxZoom(float adapterZoom, boolean isSkipOffset) {
        if (isSkipOffset) {
            return adapterZoom;
        }
        return convertInputWithOffset(adapterZoom, MABOX_ZOOM_OFFSET);
    }

    public static float convertOutZoomFromMapbox(float mapZoom, boolean isSkipOffset) {
        if (isSkipOffset) {
            return mapZoom;
        }
        return convertOutZoomWithOffset(mapZoom, MABOX_ZOOM_OFFSET);
    }

    /**
     * Zero stays zero; otherwise the width is halved with a floor of 1, e.g. 6 becomes 3 and 1.5
     * becomes 0.75, then 1.
     */
    public static double convertInputGoogleMapWeight(double inputValue) {
        if (inputValue == 0) {
            return 0;
        }

        // （1）值小于1的设置为1
        // (2) 渲染正常线宽 / 2
        double value = inputValue / 2d;
        return  value < 1 ? 1 : value;
    }

    private static float convertInputWithOffset(float adapterZoom, float offset) {
        // Non-positive zoom passes through unchanged; a positive result is clamped to at least 1,
        // e.g. Google 10 becomes 8.41 but 2 becomes 0.41, then 1.0.
        if (adapterZoom <= 0) {
            return adapterZoom;
        }
        float newZoom = adapterZoom - offset;
        return newZoom < 1 ? 1.0f : newZoom;
    }

    /**
     * Output has no clamp, so a clamped input does not round-trip: Google 2 goes in as 1.0 and
     * comes back as 2.59.
     */
    private static float convertOutZoomWithOffset(float mapZoom, float offset) {
        return mapZoom + offset;
    }
}
