/*
 * Base for overlay options, giving each overlay a public z-index and an identify string, along
 * with string constants for the circle, polygon and polyline overlay types. It implements
 * Serializable, so subclasses inherit both fields in their Java serialization.
 */
package ctrip.android.map.adapter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class COverlayOptions implements Serializable {
    /**
     * The annotation fixes the JSON key as "zIndex", whatever property name fastjson would take
     * from the getzIndex and setzIndex accessors.
     */
    @JSONField(name = "zIndex")
    public int zIndex;
    /**
     * Null until setIdentify is called; nothing here makes it unique across overlays.
     */
    private String identify;

    public static final String COVERLAYTYPE_CIRCLE = "circle";
    public static final String COVERLAYTYPE_POLYGON = "polygon";
    public static final String COVERLAYTYPE_POLYLINE = "polyline";

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
