package com.syvero.publishhouse.publishhouse.activity.valnotor.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;

/**
 * Reply of the check-in explanation checks; a content with explanation text holds the rejection.
 */
public class ValnoTorResponse extends BaseResponse {
    public ValnoTorInfoModel content;

    @Override
    public Object getContent() {
        return content;
    }
}
