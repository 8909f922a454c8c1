package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;

/** Asks which of a house's picture URLs duplicate pictures already on the platform. */
public class UploadHouseImagesToDuplicateRequestResultParams extends AbsRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumMerchantRequestType getRequestType() {
        return EnumMerchantRequestType.checkDuplicates;
    }

    public class Params {
        public java.util.List<String> pictureList;
        public String houseGuid;
    }
}
