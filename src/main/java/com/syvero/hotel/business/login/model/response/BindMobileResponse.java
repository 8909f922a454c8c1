/*
 * Typed response for binding a mobile number, whose payload holds a user ID and a user token.
 * getContent returns the private content field, or, when the static $flashChange is set, hands the
 * call to it with a JVM-style descriptor naming the method and its return type.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class BindMobileResponse extends AbsSyveRoResponse<BindMobileResponse.BindMobileContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5932641206688709022L;

    public static class BindMobileContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8000514393589569950L;

        public int userID;
        public String userToken;
    }

    private BindMobileContent content;

    @Override
    public BindMobileContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        // Reading the field once into a local lets the null check and the dispatch use the same
        // object even if another thread changes the field in between.
        if (change != null) {
            return (BindMobileContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/BindMobileResponse$BindMobileContent;",
                    this);
        }
        return content;
    }
}
