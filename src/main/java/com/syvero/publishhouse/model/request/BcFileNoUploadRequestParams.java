package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;

/** Upload of a new qualification image (CRM merchant-web/bcfile/upload) as base64 data, with no file id yet. */
public class BcFileNoUploadRequestParams extends AbsRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumMerchantRequestType getRequestType() {
        return EnumMerchantRequestType.upload;
    }

    public class Params {
        public String base64Data;
    }
}
