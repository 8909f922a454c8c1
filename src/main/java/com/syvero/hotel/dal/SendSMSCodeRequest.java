/*
 * Request that sends an SMS code. The constructor tags it with the SendSMSCode type and packs the
 * mobile number, capchaToken and capchaCode into a nested parameter object.
 */
package com.syvero.hotel.dal;

class SendSMSCodeRequest extends request {
    public SendSMSCodeRequestParameter parameter;

    public SendSMSCodeRequest(String mobile, String capchaToken, String capchaCode) {
        type = EnumRequestType.SendSMSCode;
        parameter = new SendSMSCodeRequestParameter();
        parameter.mobile = mobile;
        parameter.capchaToken = capchaToken;
        parameter.capchaCode = capchaCode;
    }

    /**
     * A non-static inner class, so each parameter object holds a reference to its enclosing
     * request.
     */
    public class SendSMSCodeRequestParameter {
        public String mobile;
        public String capchaToken;
        public String capchaCode;
    }

}
