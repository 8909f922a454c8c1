/*
 * Serializes canvas-resize settings into a JSON Property. PropertyBuilder holds a background mode
 * (solid colour or blur), a pan centre, a zoom and a rotation. makeProperty picks one of two JSON
 * templates by that mode. Both templates share the same "pzr" block for pan, zoom and rotation,
 * and differ only in the "t" tag and the "v" value.
 */
package com.lorvinia.pulse.filter.filters;

import android.graphics.Color;

import com.lorvinia.pulse.Property;

import java.util.Locale;

public class CanvasResizeFilter
{
    public static final String TYPE_NAME =                  "CanvasResize";
    public static final String CONFIG_WIDTH =               "width";
    public static final String CONFIG_HEIGHT =              "height";
    public static final String PROP_PARAM =                 "parameters";

    /**
     * Selects which template makeProperty emits. COLOR writes a "#"-prefixed hex string as "v",
     * and BLUR writes blurStrength as a bare number.
     */
    public enum BackgroundType
    {
        COLOR,              // 背景填充色彩
        BLUR                // 背景高斯模糊
    }

    public static class PropertyBuilder
    {
        public BackgroundType type = BackgroundType.COLOR;   //画布填充类型
        /**
         * ARGB int in the android.graphics.Color layout, read only when type is COLOR.
         */
        public int color = 0xFF000000;                       //画布填充色彩（type = COLOR）
        public double blurStrength = 0.5;                    //画布模糊度（type = BLUR）
        public double panX = 0.5, panY = 0.5;                // 中心点位置（0～1）
        public double zoom = 1.0;                            // 缩放比例
        public double rotate = 0.0;                          // 旋转(度数)

        public PropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // Stays empty when type is null, since neither branch then matches, so the Property is
            // built from "".
            String json = "";
            if(type == BackgroundType.COLOR)
            {
                // Reorders the ARGB int into RRGGBBAA with alpha last: 0xFF000000 becomes
                // "#000000FF" and 0x80FF0000 becomes "#FF000080".
                String strColor = String.format(Locale.ENGLISH, "#%02X%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
                // Locale.ENGLISH keeps "." as the decimal separator in every %f on any device
                // locale. %f prints six decimals, so panX 0.5 appears as 0.500000.
                json = String.format(Locale.ENGLISH,
                        "{\n" +
                        "                    \"t\" : \"color\",\n" +
                        "                    \"v\" : \"%s\",\n" +
                        "                   \n" +
                        "                    \"pzr\" : {\n" +
                        "                        \"p\" : [%f, %f],\n" +
                        "                        \"z\" : %f,\n" +
                        "                        \"r\" : %f\n" +
                        "                    }\n" +
                        "               }", strColor, panX, panY, zoom, rotate);
            }
            else if(type == BackgroundType.BLUR)
            {
                json = String.format(Locale.ENGLISH,
                        "{\n" +
                        "                    \"t\" : \"blur\",\n" +
                        "                    \"v\" : %f,\n" +
                        "                   \n" +
                        "                    \"pzr\" : {\n" +
                        "                        \"p\" : [%f, %f],\n" +
                        "                        \"z\" : %f,\n" +
                        "                        \"r\" : %f\n" +
                        "                    }\n" +
                        "               }", blurStrength, panX, panY, zoom, rotate);

            }
            return new Property(json, true);
        }
    }

}
