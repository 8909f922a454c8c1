/*
 * Reply whose getContent returns content as received; the per-unit prices sit one level down in
 * UnitPricesContent.items, and both content and items stay null until filled.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.UnitPriceModel;

import java.io.Serializable;
import java.util.List;

/**
 * Prices of several units over one stay, one item a unit.
 */
public class UnitPricesResponse extends AbsSyveRoResponse<UnitPricesResponse.UnitPricesContent> {
    public static final long serialVersionUID = 1L;

    public UnitPricesResponse.UnitPricesContent content;

    @Override
    public UnitPricesResponse.UnitPricesContent getContent() {
        return content;
    }

    public static class UnitPricesContent implements Serializable {
        public List<UnitPriceModel> items;
    }
}
