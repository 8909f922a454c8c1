package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;

/** The uploaded picture URLs of a house, handed on for the duplicate check. */
public class UploadHouseImagesToDuplicateRequestParams extends AbsRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumMerchantRequestType getRequestType() {
        return EnumMerchantRequestType.submitPictureUrls;
    }

    public class Params {
        public java.util.List<String> pictureList;
        public String houseGuid;
    }
}
