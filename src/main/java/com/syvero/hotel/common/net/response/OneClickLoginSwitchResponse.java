/*
 * Reply whose getContent returns content as received; each boolean in OneClickLoginContent turns
 * one login way on, and any flag left unset reads false, so that way stays off.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/** Which login ways the server allows. */
public class OneClickLoginSwitchResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public OneClickLoginContent content;

    @Override
    public OneClickLoginContent getContent() {
        return content;
    }

    public static class OneClickLoginContent {
        public boolean chinaMobileLoginEnabled;
        public boolean chinaUniconLoginEnabled;
        public boolean chinaTelecomLoginEnabled;
        public boolean chinaThreeNetLoginEnabled;
        public boolean sinaWeiBoLoginEnabled;
        public boolean wechatLoginEnabled;
        public boolean qqLoginEnabled;
    }
}
