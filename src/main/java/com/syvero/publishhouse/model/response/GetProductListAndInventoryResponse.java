package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.publishhouse.model.business.AdjustPriceIntelliModel;
import com.syvero.publishhouse.model.business.ProductInventoryModel;
import com.syvero.publishhouse.model.business.ProductListModel;

import java.io.Serializable;
import java.util.List;

/**
 * A house's price calendar in one reply: its products (as GetProductListResponse) and the days of
 * the asked month with their inventory, and whether the weekend price is shown.
 */
public class GetProductListAndInventoryResponse extends BaseResponse {
    public GetProductListAndInventoryContent content;

    @Override
    public GetProductListAndInventoryContent getContent() {
        return content;
    }

    public static class GetProductListAndInventoryContent implements Serializable {
        public String weekdayName;
        public String weekendName;
        public long unitId;
        public boolean isShow;
        public String basePrice;
        public String weekendPrice;
        public String currencySymbol;
        public String currencyCode;
        public int count;
        public List<ProductListModel> productList;
        public AdjustPriceIntelliModel intelliAdjustPrice;
        public List<ProductInventoryModel> inventoryList;
        public boolean isShowWeedendPrice;
    }
}
