/*
 * Response shape whose content is a SearchOrderNewWWContent object.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.SearchOrderNewWWContent;

class SearchOrderNewWWResponse extends response {
    public SearchOrderNewWWContent content;
}
