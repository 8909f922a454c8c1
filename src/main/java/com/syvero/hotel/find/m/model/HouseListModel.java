package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The user's houses a discovery article can show; the ones picked are marked isSelected. */
public class HouseListModel implements Serializable {

    public ArrayList<HouseItemModel> houseList;

    public static class HouseItemModel implements Serializable {
        public long unitId;
        public String unitName;
        public String smallPictureUrl;
        public ArrayList<HouseUnitSummeryModel> unitSummeries;
        public boolean isSelected;
    }

    /** One summary line of a house (rooms, beds, guests...). */
    public static class HouseUnitSummeryModel implements Serializable {
        public String text;
    }
}
