/*
 * Response type whose getContent override returns the typed content field, which holds a pass flag
 * and a result string.
 */
package com.lanvonix.abauthenticationkit.net;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;

public class ValidateIdCardResponse extends BaseResponse{

    public ValidateIdCardContent content;

    @Override
    public ValidateIdCardContent getContent() {
        return content;
    }

    public class ValidateIdCardContent implements Serializable {
        //是否通过
        public boolean pass;

        public String result;

    }
}
