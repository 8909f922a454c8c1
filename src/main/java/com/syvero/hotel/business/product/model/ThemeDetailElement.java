/*
 * Serializable theme node holding text, picture and link fields, a list of ThemeUnit entries and
 * two nested types. Navigation and ThemeNavigation are inner, non-static classes, so each instance
 * keeps a reference to an enclosing ThemeDetailElement, needs one to be created, and writes that
 * outer object too when serialized.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class ThemeDetailElement implements Serializable {
    public String id;
    public String name;
    public String introduction;
    public int nodeType;
    public Navigation navigation;
    public List<ThemeUnit> unitList;
    public List<ThemeNavigation> themeNavigations;
    public String pictureUrl;
    public int displayType;//前端展现样式
    public String navigateUrl;//跳转链接

    public static final long serialVersionUID = -7624627091641208956L;
    public static transient volatile FlashChange $flashChange;

    /**
     * Location target with area, city and district ids and names, its own nodeType, and a
     * worldwide flag.
     */
    public class Navigation implements Serializable {
        public int areaId;
        public int cityId;
        public int districtId;
        public int nodeType;
        public String name;
        public String id;
        public String cityName;
        public String districtName;
        public boolean isWorldwide;
        public static final long serialVersionUID = -2471560122014415384L;
        public static transient volatile FlashChange $flashChange;
    }

    /**
     * Entry with a name, a picture and the id of a theme.
     */
    public class ThemeNavigation implements Serializable {
        public String name;
        public String picture;
        public int themeId;
        public static final long serialVersionUID = -8832483181563148187L;
        public static transient volatile FlashChange $flashChange;
    }
}
