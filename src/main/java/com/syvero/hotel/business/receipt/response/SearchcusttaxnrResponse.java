/*
 * Carries a nested content object whose public list and name fields are read directly. getContent
 * returns that object, or, when the static $flashChange hook is set, whatever the hook's
 * _access$dispatch returns.
 */
package com.syvero.hotel.business.receipt.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.List;

/**
 * Extends the base response without a type argument, unlike the other responses here.
 */
public class SearchcusttaxnrResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1464025717301586373L;
    private SearchcusttaxnrContent content;

    @Override
    public SearchcusttaxnrContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SearchcusttaxnrContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/receipt/response/SearchcusttaxnrResponse$SearchcusttaxnrContent;", this);
        }
        return content;
    }

    /**
     * Nested static type with public fields and no accessors, so callers read and write them
     * directly; both stay null until assigned.
     */
    public static class SearchcusttaxnrContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7465420618002966052L;
        public List<InvoiceTitleSearchResult> custInfoList;
        public String requestCustName;
    }
}
