package com.syvero.hotel.model;

import java.io.Serializable;

public class MapSurrounding implements Serializable {
    public String results;

    public String getResults() {
        return results;
    }


    public static class SurroundingInfo implements Serializable {
        public String location;
        public String name;
        public String address;
        public double latitude;
        public double longitude;
        public String position;
        public String icon;
        public String title;

        public String getLocation() {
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
}
