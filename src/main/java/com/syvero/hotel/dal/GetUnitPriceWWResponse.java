/*
 * Response shape whose content is a GetUnitPriceWWContent object.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetUnitPriceWWContent;

class GetUnitPriceWWResponse extends response {
    public GetUnitPriceWWContent content;
}
