/*
 * Response carrying one SearchUnitFilterGroup as its content. Unlike most sibling responses, it
 * also declares Serializable itself.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;

import java.io.Serializable;

public class GeoFilterResponse extends AbsSyveRoResponse<SearchUnitFilterGroup> implements Serializable {

    public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 444268022184243731L;
	public SearchUnitFilterGroup content;

    public SearchUnitFilterGroup getContent() {
        // An installed FlashChange handles the call, and its Object result is cast to
        // SearchUnitFilterGroup. Without one, the content field is returned, which is null if
        // never set.
        if (null != $flashChange)
            return (SearchUnitFilterGroup) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;", this);
        return content;
    }
}
