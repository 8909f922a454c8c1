package com.syvero.hotel.find.m.content;

import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationWrapper;
import com.syvero.hotel.find.m.model.HouseOrderModel;

import java.io.Serializable;
import java.util.List;

/**
 * The location picker's page: the user's booked houses and the places of the city, and the flat
 * row list the presenter builds from both for the adapter.
 */
public class FindHouseLocContent implements Serializable {
    private HouseLocationWrapper<HouseOrderModel> discoveryHybridHouseData;
    private HouseLocationWrapper<HouseLocationModel> locationFilterData;
    private transient List<BaseHouseLocationModel> localAdapterItems;

    public HouseLocationWrapper<HouseOrderModel> getDiscoveryHybridHouseData() {
        return discoveryHybridHouseData;
    }

    public HouseLocationWrapper<HouseLocationModel> getLocationFilterData() {
        return locationFilterData;
    }

    public List<BaseHouseLocationModel> getLocalAdapterItems() {
        return localAdapterItems;
    }

    public void setLocalAdapterItems(List<BaseHouseLocationModel> items) {
        this.localAdapterItems = items;
    }
}
