/*
 * Builds a SendValidateCode request with a mobile string and an int validateMode.
 * CheckValidateCodeRequest carries the same pair, together with code and token.
 */
package com.syvero.hotel.dal;

class SendValidateCodeRequest extends request {
    public SendValidateCodeParameter parameter;

    class SendValidateCodeParameter {
        public String mobile;
        public int validateMode;

        SendValidateCodeParameter() {
        }
    }

    public SendValidateCodeRequest() {
        this.type = EnumRequestType.SendValidateCode;
        this.parameter = new SendValidateCodeParameter();
    }
}
