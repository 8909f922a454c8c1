/*
 * Builds a CheckValidateCode request: the constructor sets the type and attaches an empty
 * parameter object for code, mobile and token, with an int validateMode that stays 0 unless set.
 */
package com.syvero.hotel.dal;

class CheckValidateCodeRequest extends request {
    public CheckValidateCodeParameter parameter;

    class CheckValidateCodeParameter {
        public String code;
        public String mobile;
        public String token;
        public int validateMode;

        CheckValidateCodeParameter() {
        }
    }

    public CheckValidateCodeRequest() {
        this.type = EnumRequestType.CheckValidateCode;
        this.parameter = new CheckValidateCodeParameter();
    }
}
