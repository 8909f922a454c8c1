package com.syvero.hotel.business.worldwide.model;

import java.io.Serializable;
import java.util.List;

/** One aspect (notes section) of an overseas unit's detail: a list of titled items. */
public class unitDetailAspectWW implements Serializable {
    public List<Item> itemList;

    /** One note: contentType says how strContent is shown. */
    public static class Item implements Serializable {
        public int contentType;
        public String title;
        public String strContent;
    }
}
