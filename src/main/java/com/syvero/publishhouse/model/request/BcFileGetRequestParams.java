package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;

/** Lookup of a stored qualification file (CRM merchant-web/bcfile/get) by its file id. */
public class BcFileGetRequestParams extends AbsRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumMerchantRequestType getRequestType() {
        return EnumMerchantRequestType.get;
    }

    public class Params {
        public long fileInfoId;
    }
}
