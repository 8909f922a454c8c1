/*
 * Builds a JSON array of colour adjustments. Callers append PropertyItem entries, each a name plus
 * one or two numbers, to PropertyBuilder.items. makeProperty then turns them, in list order, into
 * objects with "n" holding the name and "a" holding the numbers as an array.
 */
package com.lorvinia.pulse.filter.filters;

import com.lorvinia.pulse.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColorAdjustFilter
{
    public static final String TYPE_NAME =                  "ColorAdjust";
    public static final String NAME_ADJUST =                "_IECAdjust";
    public static final String PROP_PARAM =                 "parameters";

    public static class PropertyItem
    {
        public String name;
        /**
         * Length is fixed by the constructor used: one slot for the single-value form and two for
         * the two-value form. makeProperty chooses its template by this length.
         */
        public double[] values;
        public PropertyItem(String name, double value)
        {
            this.name = name;
            this.values = new double[1];
            this.values[0] = value;
        }

        public PropertyItem(String name, double valueR, double valueG)
        {
            this.name = name;
            this.values = new double[2];
            this.values[0] = valueR;
            this.values[1] = valueG;
        }
    }

    public static final String PROP_TYPE_Exposure =                 "exposure";
    public static final String PROP_TYPE_Brightness =               "brightness";
    public static final String PROP_TYPE_Contrast =                 "contrast";
    public static final String PROP_TYPE_Saturation =               "saturation";
    public static final String PROP_TYPE_WhiteBalance =             "white-balance";
    public static final String PROP_TYPE_HighlightShadow =          "highlight-shadow";
    public static final String PROP_TYPE_Sharpen =                  "sharpen";

    public static class PropertyBuilder
    {
        /**
         * Serialized in insertion order, and an empty list yields "[]".
         */
        public List<PropertyItem> items = new ArrayList<>();
        public PropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            String json = "[";
            // Separator flag: ",\n" is written before every item except the first, so no trailing
            // comma follows the last object.
            boolean firstPass = true;
            for(PropertyItem item : items)
            {
                if(firstPass == false)
                {
                    json += ",\n";
                }

                if(item.values.length == 1)
                {
                    // An item ("exposure", 0.5) becomes {"n" : "exposure", "a" : [0.500000]}.
                    // Locale.ENGLISH keeps the decimal point as "." on any device.
                    json += String.format(Locale.ENGLISH, "{\n" +
                            "            \"n\" : \"%s\",\n" +
                            "            \"a\" : [%f]\n" +
                            "         }", item.name, item.values[0]);
                }
                else if(item.values.length == 2)
                {
                    json += String.format(Locale.ENGLISH, "{\n" +
                            "            \"n\" : \"%s\",\n" +
                            "            \"a\" : [%f, %f]\n" +
                            "         }", item.name, item.values[0], item.values[1]);
                }
                firstPass = false;
            }
            json += "]";

            return new Property(json, true);
        }


    }
}
