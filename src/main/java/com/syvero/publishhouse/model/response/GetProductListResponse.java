/*
 * Narrows BaseResponse's content to GetProductListContent through the getContent override, so
 * callers read the product list, the weekday and weekend base prices, the currency and the
 * intelligent price adjustment without a cast.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.publishhouse.model.business.AdjustPriceIntelliModel;
import com.syvero.publishhouse.model.business.ProductListModel;

import java.io.Serializable;
import java.util.List;

/** The products of a house for its price calendar, with the weekday/weekend base prices and currency. */
public class GetProductListResponse extends BaseResponse {
    public GetProductListContent content;

    @Override
    public GetProductListContent getContent() {
        return content;
    }

    public static class GetProductListContent implements Serializable {
        public String weekdayName;
        public String weekendName;
        public long unitId;
        public boolean isShow;
        public String basePrice;
        public String weekendPrice;
        public String currencySymbol;
        public String currencyCode;
        public int count;
        /**
         * The house's products; the matching field of GetProductListAndInventoryResponse's content
         * is named productList, so code that reads both replies has to pick the right name.
         */
        public List<ProductListModel> list;
        public AdjustPriceIntelliModel intelliAdjustPrice;
    }
}
