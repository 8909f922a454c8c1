/*
 * Maps a string key to an int range. The range is an inner class, so each instance belongs to an
 * enclosing PictureGroup instance.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PictureGroup implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 113355833021746864L;
    public String key;
    public PictureGroupRange value;

    /**
     * Being non-static, this class can only be created through an existing PictureGroup instance;
     * min and max are not checked against each other.
     */
    public class PictureGroupRange implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1354060548571967545L;
        public int max;
        public int min;
    }
}
