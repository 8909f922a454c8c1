package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.ProductModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A unit's bookable products, with their cancel texts, promotion links and share info. */
public class GetProductResponse extends AbsSyveRoResponse<GetProductResponse.GetProductResponseContent> {
    public GetProductResponseContent content;

    @Override
    public GetProductResponseContent getContent() {
        return content;
    }

    public static class GetProductResponseContent implements Serializable {
        public List<ProductModel> products;
        public List<HouseCancelTextModel> cancelTexts;
        public HyperLinkViewMode productConsecutiveRule;
        public List<HyperLinkViewMode> promotionLinks;
        public ShareInfoEntity shareInfo;
    }

    /** The share channels offered for the unit and the tags added to the shared text. */
    public static class ShareInfoEntity implements Serializable {
        public List<ShareSetting> items;
        public ArrayList<String> shareTags;
    }
}
