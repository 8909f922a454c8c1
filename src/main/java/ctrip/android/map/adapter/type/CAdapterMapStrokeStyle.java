/*
 * Holds the string value that marks a stroke style as dashed.
 */
package ctrip.android.map.adapter.type;

public class CAdapterMapStrokeStyle {
    public static final String STROKE_STYLE_DASHED = "dashed";
}
