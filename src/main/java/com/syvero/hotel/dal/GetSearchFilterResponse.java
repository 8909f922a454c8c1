/*
 * Extends the shared response type with a single content field typed GetSearchFilterContent, from
 * the product model package.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.GetSearchFilterContent;

public class GetSearchFilterResponse extends response {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6665293848886013099L;

    public GetSearchFilterContent content;
}
