/*
 * Reply whose getContent returns the SearchUnitFullContent in content unchanged: the page of
 * houses the search found.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.SearchUnitFullContent;

/** Reply to the house search. */
public class SearchUnitFullResponse extends AbsSyveRoResponse<SearchUnitFullContent> {

    public SearchUnitFullContent content;

    @Override
    public SearchUnitFullContent getContent() {
        return content;
    }
}
