package com.lorvinia.pulse.filter.filters;

import com.lorvinia.pulse.Property;

import java.util.Locale;

/**
 * The face-reshaping filter ("plastic"): eye enlarging and cheek thinning, each 0..1.
 */
public class LorviniaFaceEditPlasticFilter
{
    public static final String TYPE_NAME =                  "LorviniaFaceEditPlastic";
    public static final String PROP_PARAM =                 "parameters";

    public static class PropertyBuilder
    {
        public float eyeEnlarge = 0f;
        public float cheekThin = 0f;

        public PropertyBuilder()
        {
        }

        public Property makeProperty()
        {
            String json = String.format(Locale.ENGLISH,
                    "{\n" +
                            "        \"args\" : {\n" +
                            "         \"eyeEnlarge\" : %f,\n" +
                            "         \"cheekThin\" : %f\n" +
                            "        }\n" +
                            "    }",
                    eyeEnlarge, cheekThin);
            return new Property(json, true);
        }
    }
}
