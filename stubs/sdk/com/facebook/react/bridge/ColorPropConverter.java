// Stand-in for React Native's converter of a JS color prop (a number, ARGB) to an Android color.
package com.facebook.react.bridge;

import android.content.Context;

public class ColorPropConverter {
    public static Integer getColor(Object value, Context context) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        throw new JSApplicationCausedNativeException("ColorValue: the value must be a number: " + value);
    }
}
