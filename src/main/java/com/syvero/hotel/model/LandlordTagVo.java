/*
 * Serializable description of a tag: its name, a type code, a text color, two show flags, and
 * background and border styles, with no logic of its own.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class LandlordTagVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3540463232678394272L;
    public BadgeModel.Background background;
    public BadgeModel.Border border;
    public String color;
    public String tagName;
    public int tagType;
    public boolean upShow;
    public boolean visibleInUnitList;

    /**
     * Background style holding a color string and an image string, Serializable so it can be
     * written along with an enclosing object.
     */
    public static class Background implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6679025504452838088L;
        public String color;
        public String image;

        public Background() {
        }
    }

    /**
     * Border style holding a color string and an integer width.
     */
    public static class Border implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5957157165629177621L;
        public String color;
        public int width;

        public Border() {
        }
    }

    public LandlordTagVo() {
    }
}
