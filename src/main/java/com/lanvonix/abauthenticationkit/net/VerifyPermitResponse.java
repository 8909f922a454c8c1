/*
 * Response type whose getContent override returns the typed content field: a success flag, an
 * error code and an optional HousePriceChangePopInfo.
 */
package com.lanvonix.abauthenticationkit.net;

import com.syvero.base.net.BaseResponse;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;

import java.io.Serializable;

public class VerifyPermitResponse extends BaseResponse{

    public ValidatePermitContent content;

    @Override
    public ValidatePermitContent getContent() {
        return content;
    }

    public class ValidatePermitContent implements Serializable {
        // 是否成功
        public boolean isSuccess;
        public int errorCode;
        public HousePriceChangePopInfo popInfo;
    }
}
