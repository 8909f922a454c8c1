/*
 * One-click login response whose content holds the login outcome: token, expiry time, user id, an
 * operation code and flags for new users and password setup. getContent returns Object despite the
 * generic argument, so callers must cast to OneClickLoginContent. Both classes override toString
 * to print their fields.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * 一键登录
 */
public class OneClickLoginResponse extends AbsSyveRoResponse<OneClickLoginResponse.OneClickLoginContent> {
    public static final long serialVersionUID = 8688237687128812495L;

    private OneClickLoginContent content;

    @Override
    public Object getContent() {
        return content;
    }

    /**
     * Delegates to OneClickLoginContent.toString through string concatenation, which prints null
     * when content is unset.
     */
    @Override
    public String toString() {
        return "OneClickLoginResponse{" +
                "content=" + content +
                '}';
    }

    public static class OneClickLoginContent implements Serializable {
        public static final long serialVersionUID = -8514385256697128073L;

        public long expiredTime;
        public int needPassword; //// 0:不需要设置密码。1：需要设置密码
        public boolean newUser;
        public int operationCode;
        public int userID;
        public String userToken;

        /**
         * Prints every field, including userToken, so the output contains the token value.
         */
        @Override
        public String toString() {
            return "OneClickLoginContent{" +
                    "expiredTime=" + expiredTime +
                    ", needPassword=" + needPassword +
                    ", newUser=" + newUser +
                    ", operationCode=" + operationCode +
                    ", userID=" + userID +
                    ", userToken='" + userToken + '\'' +
                    '}';
        }
    }

}
