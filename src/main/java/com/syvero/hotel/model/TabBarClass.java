/*
 * Serializable tab bar setup: a start and end date as text, a background image and its items. Each
 * item names the page it opens by an int page type.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class TabBarClass implements Serializable {
    public String startDate;
    public String endDate;
    public String backgroudImage;
    public List<TabBarItems> items;


    /**
     * Maps each tab page to a fixed int, from Home as 1 through UserCenter as 6. getType returns
     * that int, which matches the items' pageType.
     */
    public enum EnumAppPageType {
        Home(1), Discovery(2), Favorite(3), Notice(4), Order(5), UserCenter(6);

        private final int type;

        EnumAppPageType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class TabBarItems implements Serializable {
        public String name;
        public String image;
        public String selectedImage;
        public int pageType;
    }
}
