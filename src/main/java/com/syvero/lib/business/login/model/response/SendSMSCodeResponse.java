package com.syvero.lib.business.login.model.response;

import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** Reply of SendSMSCode: the token that goes with the code just sent. */
public class SendSMSCodeResponse extends AbsSyveRoResponse<SendSMSCodeResponse.SendSMSCodeContent> {

    public static class SendSMSCodeContent implements Serializable {
        public String smsToken;
        /** 1 when the server asks for its web captcha (at url) before sending the code. */
        public int aliyun;
        public String appkey;
        public String scene;
        public String type;
        public String url;

        public int getAliyun() {
            return aliyun;
        }

        public String getAppkey() {
            return appkey;
        }

        public String getScene() {
            return scene;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    private SendSMSCodeContent content;

    @Override
    public SendSMSCodeContent getContent() {
        return content;
    }
}
