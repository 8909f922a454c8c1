package com.syvero.hotel.model;

import java.io.Serializable;

public class MapSurrounding implements Serializable {
    public String results;

    public String getResults() {
        return results;
    }


    public static class SurroundingInfo implements Serializable {
    }
}
