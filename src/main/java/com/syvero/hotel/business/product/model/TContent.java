/*
 * Response subclass whose content is a Theme holding a theme's identifiers, texts, picture
 * strings, ordering, active flag, share setting and detail elements. Static fields such as the
 * serial version number and the hook are not part of the serialized state.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.response;

import java.io.Serializable;
import java.util.List;


public class TContent extends response implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3446322427592803197L;
    public Theme content;

    /**
     * Theme is a non-static inner class, so each instance is bound to an enclosing TContent and
     * cannot be created without one.
     */
    public class Theme implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4529684293880795713L;
        public List<ThemeDetailElement> elements;
        public int groupId;
        public int id;
        public String introduction;
        public boolean isActive;
        public String largePictureURL;
        public String name;
        public int order;
        public ShareSetting shareSetting;
        public String smallPictureURL;
        public String summary;
    }
}
