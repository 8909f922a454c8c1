package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a house's price calendar (date "yyyy-MM-dd"), with the local holiday the calendar
 * marks on it and the orders staying that day, both filled in on the device.
 */
public class ProductInventoryModel implements Serializable {
    private String date;
    private String localHolidayName;
    private String localHolidayTips;
    private List<ProductListOrderModel> orders;

    public String getDate() {
        return date;
    }

    public void setLocalHolidayName(String localHolidayName) {
        this.localHolidayName = localHolidayName;
    }

    public void setLocalHolidayTips(String localHolidayTips) {
        this.localHolidayTips = localHolidayTips;
    }

    public List<ProductListOrderModel> getOrders() {
        return orders;
    }

    public void setOrders(List<ProductListOrderModel> orders) {
        this.orders = orders;
    }
}
