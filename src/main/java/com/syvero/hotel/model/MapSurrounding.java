/*
 * Serializable list of surrounding places. Each SurroundingInfo carries a name, address, icon,
 * title and position text, and holds coordinates twice: as flat latitude and longitude fields and
 * as a nested Location with lat and lng.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class MapSurrounding implements Serializable {
    public List<SurroundingInfo> results;

    /**
     * Returns the stored list itself, which is null unless it was set.
     */
    public List<SurroundingInfo> getResults() {
        return results;
    }


    /**
     * latitude and longitude have no getters here, and getLocation returns null when the nested
     * Location was never filled, so reading coordinates through it needs a null check.
     */
    public static class SurroundingInfo implements Serializable {
        public Location location;
        public String name;
        public String address;
        public double latitude;
        public double longitude;
        public String position;
        public String icon;
        public String title;

        public Location getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPosition() {
            return position;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A place's coordinates. */
    public static class Location implements Serializable {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
