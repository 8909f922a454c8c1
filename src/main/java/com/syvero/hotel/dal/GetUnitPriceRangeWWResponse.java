/*
 * Response shape whose content is a GetUnitPriceRangeWWContent object.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetUnitPriceRangeWWContent;

class GetUnitPriceRangeWWResponse extends response {
    public GetUnitPriceRangeWWContent content;
}
