/*
 * Reply type for a unit detail request, bundling the unit's detail and extra detail models, its
 * product data and an integer status. The outer class implements Serializable; getContent returns
 * the public content field unless a set $flashChange provides a dispatched result.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitExtraDetailModel;

import java.io.Serializable;

public class UnitDetailResponse extends AbsSyveRoResponse<UnitDetailResponse.UnitDetailResponseContent> implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3766532159491521314L;
    public UnitDetailResponseContent content;

    public UnitDetailResponse() {
    }

    @Override
    public UnitDetailResponseContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (UnitDetailResponseContent) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/UnitDetailResponse$UnitDetailResponseContent;", this);
        }
        return this.content;
    }

    public class UnitDetailResponseContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2342161984790414815L;
        /**
         * Reuses the content type nested in GetProductResponse instead of declaring its own.
         */
        public GetProductResponse.GetProductResponseContent productsData;
        public UnitDetailModel unitDetail;
        public UnitExtraDetailModel unitExtraDetail;
        /**
         * A primitive int, so a new instance reads 0 until assigned rather than null.
         */
        public int unitStatus;

        public UnitDetailResponseContent() {
        }
    }
}
