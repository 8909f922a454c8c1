/*
 * Wraps a password reset reply: the envelope's getContent hands back the user id and token it
 * carries.
 */
package com.syvero.lib.business.login.model.response;

import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** Reply of a password reset: the user it logs in. */
public class ResetPwdResponse extends AbsSyveRoResponse<ResetPwdResponse.ResetPwdContent> {
    public static final long serialVersionUID = 1L;

    public static class ResetPwdContent implements Serializable {
        public static final long serialVersionUID = 1L;
        public int userID;
        public String userToken;
    }

    /**
     * Has no setter here, so it stays null unless filled from the parsed reply; getContent then
     * returns null.
     */
    private ResetPwdContent content;

    @Override
    public ResetPwdContent getContent() {
        return content;
    }
}
