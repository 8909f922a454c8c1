package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;

/** Upload of a qualification image (CRM merchant-web/bcfile/upload) as base64 data, replacing an existing file id. */
public class BcFileUploadRequestParams extends AbsRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumMerchantRequestType getRequestType() {
        return EnumMerchantRequestType.upload;
    }

    public class Params {
        public long fileInfoId;
        public String base64Data;
    }
}
