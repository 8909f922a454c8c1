/*
 * Turns the settings of named image effects into JSON Property objects whose numbers sit inside an
 * "args" object. Each nested builder has public fields with defaults and a makeProperty that fills
 * one fixed template through String.format under Locale.ENGLISH, so decimals print with "." and
 * six places. MapPropertyBuilder is the general form: it writes any name-to-number map. It can
 * also be filled by parsing an existing Property whose "v" object holds such a map. The NAME
 * constants are string identifiers kept beside the builders.
 */
package com.lorvinia.pulse.filter.filters;

import android.graphics.Color;

import com.lorvinia.pulse.Property;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LorviniaImageFilter
{
    public static final String TYPE_NAME =                  "LorviniaImage";
    public static final String CONFIG_NAME =                "name";
    public static final String PROP_PARAM =                 "parameters";

    public static final String NAME_SkinNatural =           "_ICSSkinVein";
    public static final String NAME_SkinNaturalColor =      "_ICSSkinVeinColor";
    public static final String NAME_SkinHazy =              "_ICSSkinSleek";
    public static final String NAME_SkinHazyColor =         "_ICSSkinSleekColor";
    public static final String NAME_HDR =                   "_IECHdr";
    public static final String NAME_GaussianBlur =          "_IEBGaussian";
    public static final String NAME_Sharpen =               "_IEBSharpen";
    public static final String NAME_Aperture =              "_IEBAperture";
    public static final String NAME_HolyLight =             "_IECHoly";
    public static final String NAME_Vignette =              "_IELVignette";

    public static class MapPropertyBuilder
    {
        /**
         * Keys become JSON field names and values become the numbers. A null value makes
         * makeProperty throw NullPointerException at doubleValue.
         */
        public HashMap<String, Double> pars = new HashMap<String, Double>();
        public MapPropertyBuilder()
        {
        }

        /**
         * Parses prop.toString() as a JSON object and copies every key of its "v" object into
         * pars. org.json throws JSONException when "v" is missing or is not an object, or when a
         * value cannot be read as a number.
         */
        public MapPropertyBuilder(Property prop) throws JSONException
        {
            pars.clear();
            String json = prop.toString();
            JSONObject obj = new JSONObject(json);

            JSONObject mapJson = obj.getJSONObject("v");
            Iterator<String> i = mapJson.keys();
            while(i.hasNext())
            {
                String k = i.next();
                Double v = mapJson.getDouble(k);
                pars.put(k, v);
            }
        }

        /**
         * Emits pars inside an "args" object. An empty map gives "args" with no entries.
         */
        public Property makeProperty()
        {
            String json = "{\n" +
                    "        \"args\" : {\n";
            int count = 0;
            // Counting entries lets the loop recognise the last one, which ends with a newline
            // while earlier ones end with ", ", so no trailing comma is written. HashMap keeps no
            // fixed order, so entry order in the output can differ between runs.
            int nCount = pars.keySet().size();
            for(Object value : pars.keySet())
            {
                String k = value.toString();
                Double dd = pars.get(k);
                count++;
                // The pair ("fair", 0.3) is written as "fair" : 0.300000.
                String entry = String.format(Locale.ENGLISH, "\"" + k + "\" : %f", dd.doubleValue());
                if(count == nCount)
                {
                    entry += "\n";
                }
                else
                {
                    entry += ", \n";
                }

                json += entry;
            }

            json += "        }\n" +
                    "    }";
            return new Property(json, true);
        }
    }


    /**
     * Carries one number, strength, with default 0.5.
     */
    public static class MixedPropertyBuilder
    {
        public double strength = 0.5;
        public MixedPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // strength is written unchanged under the key "mixied".
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "         \"mixied\" : %f\n" +
                            "        }\n" +
                            "    }",
                    strength);
            return new Property(json, true);
        }
    }

    /**
     * Defaults write "mixied" as 0.500000 and "brightness" as 0.000000.
     */
    public static class HolyLightPropertyBuilder
    {
        public double strength = 0.5;
        public double brightness = 0.0;
        public HolyLightPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // Uses the same "mixied" key as MixedPropertyBuilder, with brightness added as a
            // second field.
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "         \"mixied\" : %f,\n" +
                            "         \"brightness\" : %f\n" +
                            "        }\n" +
                            "    }",
                    strength, brightness);
            return new Property(json, true);
        }
    }

    /**
     * start and end are written unchanged. centerX and centerY form the two-element "center"
     * array, x first.
     */
    public static class VignettePropertyBuilder
    {
        public double start = 0.25, end = 1.0;
        public double centerX = 0.5, centerY = 0.5;         // 中心点位置（0～1）
        public int color = 0xFF000000;                     // 暗角颜色色彩
        public VignettePropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // Colour channels are scaled from 0–255 to 0–1 in r, g, b, a order, so the default
            // 0xFF000000 becomes [0.000000, 0.000000, 0.000000, 1.000000].
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "             \"start\" : %f,\n" +
                            "             \"end\" : %f,\n" +
                            "             \"center\" : [%f, %f],\n" +
                            "             \"color\" : [%f, %f, %f, %f]\n" +
                            "        }\n" +
                            "    }",
                    start, end, centerX, centerY, Color.red(color)/255.0, Color.green(color)/255.0, Color.blue(color)/255.0, Color.alpha(color)/255.0);
            return new Property(json, true);
        }
    }

    /**
     * Holds the most settings of any builder here: ring radius and excessive, a rotation,
     * selective, blur size, a centre and a mask colour, all written into one "args" object.
     */
    public static class AperturePropertyBuilder
    {
        public double radius = 0.40, excessive = 0.12;
        public double degree = 0.0;
        public double selective = 0.0;
        public double blurSize = 1.0;
        public double centerX = 0.5, centerY = 0.5;         // 中心点位置（0～1）
        public int color = 0xFFFFFFFF;                     // 光圈背景色彩
        public AperturePropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // degree is written as -degree*360.0, so degree 0.25 becomes -90.000000. blurSize goes
            // out as "blur_size". The mask colour is scaled per channel to 0–1 like the vignette
            // colour, so the default 0xFFFFFFFF gives [1.000000, 1.000000, 1.000000, 1.000000].
            String json = String.format(Locale.ENGLISH,
                "{\n" +
                        "        \"args\" : {\n" +
                        "             \"radius\" : %f,\n" +
                        "             \"excessive\" : %f,\n" +
                        "             \"degree\" : %f,\n" +
                        "             \"selective\" : %f,\n" +
                        "             \"blur_size\" : %f,\n" +
                        "             \"center\" : [%f, %f],\n" +
                        "             \"mask_color\" : [%f, %f, %f, %f]\n" +
                        "        }\n" +
                        "    }",
                radius, excessive, -degree*360.0, selective, blurSize, centerX, centerY, (float)Color.red(color)/255.0f, (float)Color.green(color)/255, (float)Color.blue(color)/255, (float)Color.alpha(color)/255);
        return new Property(json, true);
    }
    }

    public static class SharpenPropertyBuilder
    {
        public double sharpness = 0.0;
        public SharpenPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // sharpness is copied into the "sharpness" field unchanged, so the default prints as
            // 0.000000.
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "         \"sharpness\" : %f\n" +
                            "        }\n" +
                            "    }",
                            sharpness);
            return new Property(json, true);
        }
    }


    public static class GaussianPropertyBuilder
    {
        public double strength = 0.0;
        public GaussianPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // The strength field is written under the key "blur_size", not under a key named after
            // the field.
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "         \"blur_size\" : %f\n" +
                            "        }\n" +
                            "    }",
                    strength);
            return new Property(json, true);
        }
    }

    public static class HDRPropertyBuilder
    {
        public double strength = 0.5;
        public HDRPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // strength passes through unchanged as "strength", so the default prints 0.500000.
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "         \"strength\" : %f\n" +
                            "        }\n" +
                            "    }",
                    strength);
            return new Property(json, true);
        }
    }

    /**
     * Produces the same JSON shape as SkinNaturalPropertyBuilder: smoothing, fair and ruddy are
     * written unchanged in that order.
     */
    public static class SkinHazyPropertyBuilder
    {
        public double smoothing = 0.5;
        public double fair = 0.3;
        public double ruddy = 0.1;
        public SkinHazyPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "            \"smoothing\" : %f,\n" +
                            "            \"fair\" : %f,\n" +
                            "            \"ruddy\" : %f\n" +
                            "        }\n" +
                            "    }",
                    smoothing, fair, ruddy);
            return new Property(json, true);
        }
    }


    public static class SkinNaturalPropertyBuilder
    {
        public double smoothing = 0.5;
        public double fair = 0.3;
        public double ruddy = 0.1;
        public SkinNaturalPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // Left at their defaults, the fields print as 0.500000, 0.300000 and 0.100000.
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "            \"smoothing\" : %f,\n" +
                            "            \"fair\" : %f,\n" +
                            "            \"ruddy\" : %f\n" +
                            "        }\n" +
                            "    }",
                    smoothing, fair, ruddy);
            return new Property(json, true);
        }
    }

    /**
     * Writes smoothing and mixed, and both default to 0.5.
     */
    public static class SkinHazyColorPropertyBuilder
    {
        public double smoothing = 0.5;
        public double mixed = 0.5;

        public SkinHazyColorPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "            \"smoothing\" : %f,\n" +
                            "            \"mixed\" : %f\n" +
                            "        }\n" +
                            "    }",
                    smoothing, mixed);
            return new Property(json, true);
        }
    }


    public static class SkinNaturalColorPropertyBuilder
    {
        public double smoothing = 0.5;
        public double mixed = 0.5;

        public SkinNaturalColorPropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            // Same two fields and template as SkinHazyColorPropertyBuilder, so equal field values
            // give identical JSON text.
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "            \"smoothing\" : %f,\n" +
                            "            \"mixed\" : %f\n" +
                            "        }\n" +
                            "    }",
                    smoothing, mixed);
            return new Property(json, true);
        }
    }


}
