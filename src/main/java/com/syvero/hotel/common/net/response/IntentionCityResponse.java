/*
 * Holds a list of CitySelect entries in a private field and returns that same list from
 * getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.CitySelectContent;
import com.syvero.hotel.model.CitySelect;

import java.util.List;

public class IntentionCityResponse extends AbsSyveRoResponse<CitySelectContent> {
    private List<CitySelect> content;
    @Override
    public List<CitySelect> getContent() {
        return content;
    }
}
