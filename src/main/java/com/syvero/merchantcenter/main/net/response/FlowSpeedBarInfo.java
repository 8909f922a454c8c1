/*
 * Describes a level progress bar as a list of Point levels, plus the point currently reached, a
 * title, a description and a landlord score kept as a string. Point is a static nested value
 * class, so points serialize without an enclosing instance.
 */
package com.syvero.merchantcenter.main.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class FlowSpeedBarInfo implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 4387104214909541571L;

    /**
     * description
     */
    public String desc;

    /**
     * current point
     */
    public Point currentPoint;

    public List<Point> points;

    /**
     * landlord score
     */
    public String landlordScore;

    public String title;


    public static class Point implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 7644887947127622357L;

        /**
         * level index
         */
        public int index;

        /**
         * level number
         */
        public int value;

        /**
         * level name
         */
        public String name;

        /**
         * level description
         */
        public String desc;
    }
}
