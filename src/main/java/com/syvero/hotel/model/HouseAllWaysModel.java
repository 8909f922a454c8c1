/*
 * Serializable wrapper around a list of HouseWayModel entries; getList returns that same list.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class HouseAllWaysModel implements Serializable {
    public List<HouseWayModel> list;

    public List<HouseWayModel> getList() {
        return list;
    }

}
