/*
 * Response to the one-click login call, whose content holds the login result: token, user id,
 * expiry, and the new-user and password fields. getContent hands that content back as Object, and
 * both toString methods build readable text. Each method defers to its class's FlashChange hook
 * when one is set.
 */
package com.syvero.lib.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OneClickLoginResponse extends AbsSyveRoResponse<OneClickLoginResponse.OneClickLoginContent> {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3359951888422728116L;

    /**
     * The content is private, so callers reach it only through getContent, which returns Object;
     * they must cast the result to OneClickLoginContent.
     */
    private OneClickLoginContent content;

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The call is forwarded with the method signature string, and the hook's result is
            // returned uncast.
            return change._access$dispatch("getContent.()Ljava/lang/Object;",
                    this);
        } else {
            return content;
        }
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        } else {
            // String concatenation calls OneClickLoginContent.toString, or prints null when
            // content is absent.
            return "OneClickLoginResponse{" + "content=" + content + '}';
        }
    }

    public static class OneClickLoginContent implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 1511146663911645070L;

        public long expiredTime;

        public int needPassword;

        public boolean newUser;

        public int operationCode;

        public int userID;

        public String userToken;

        public int enumOAuthSite;

        @Override
        public String toString() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
            } else {
                return "OneClickLoginContent{" + "expiredTime=" + expiredTime + ", needPassword=" + needPassword
                        + ", newUser=" + newUser + ", operationCode=" + operationCode + ", userID=" + userID
                        + ", userToken='" + userToken + ", enumOAuthSite=" + enumOAuthSite + '\'' + '}';
            }
        }
    }
}
