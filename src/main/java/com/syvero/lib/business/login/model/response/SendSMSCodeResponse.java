package com.syvero.lib.business.login.model.response;

import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** Reply of SendSMSCode: the token that goes with the code just sent. */
public class SendSMSCodeResponse extends AbsSyveRoResponse<SendSMSCodeResponse.SendSMSCodeContent> {

    public static class SendSMSCodeContent implements Serializable {
        public String smsToken;
    }

    private SendSMSCodeContent content;

    @Override
    public SendSMSCodeContent getContent() {
        return content;
    }
}
