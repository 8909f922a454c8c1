/*
 * Unit search response whose getContent returns the content field as it is, with no unwrapping.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.SearchUnitContentWW;

public class SearchUnitWWResponse extends AbsSyveRoResponse<SearchUnitContentWW> {


	public SearchUnitContentWW content;


    @Override
    public SearchUnitContentWW getContent() {
        return content;
    }

}
