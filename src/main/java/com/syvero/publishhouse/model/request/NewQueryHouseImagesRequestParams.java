package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;

/** Query of a house's images (CRM merchant-web/v2/app/house/queryhouseimages), by unit, process step and house. */
public class NewQueryHouseImagesRequestParams extends AbsRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumMerchantRequestType getRequestType() {
        return EnumMerchantRequestType.queryhouseimages;
    }

    public class Params {
        public String houseUnitId;
        public int processCode;
        public String houseGuid;
        public int requestTag;
    }
}
