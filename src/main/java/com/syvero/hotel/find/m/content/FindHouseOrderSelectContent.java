package com.syvero.hotel.find.m.content;

import com.syvero.hotel.find.m.model.HouseOrderModel;

import java.io.Serializable;
import java.util.List;

/** One page of the user's booked houses and how many there are in all. */
public class FindHouseOrderSelectContent implements Serializable {
    private List<HouseOrderModel> houses;
    private int totalCount;

    public List<HouseOrderModel> getHouses() {
        return houses;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
