package com.syvero.project.utils;

import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;

import login.ThirdPartyLoginManager;

/**
 * Hands a WeChat authorisation code, as WXEntryActivity posts it, on to the third-party login,
 * which signs the user in with it.
 */
public class WeixinLoginHelper {

    public static void onAuthCode(String code) {
        if (code == null || code.length() == 0) {
            return;
        }
        ThirdPartyLoginManager.getInstance().loginWeChatWithCallback(code, new ThirdPartyLoginManager.LoginCallback() {
            @Override
            public void deliverLoginContent(OAuthLoginNewResponse.OauthLoginContent thirdLoginContent) {
                // A WeChat account with no mobile bound comes back here; the screens that offer
                // binding handle it with their own callback.
            }
        });
    }
}
