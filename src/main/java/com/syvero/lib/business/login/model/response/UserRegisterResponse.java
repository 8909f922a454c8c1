package com.syvero.lib.business.login.model.response;

import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** The reply to UserRegister: the new account's user and token, and the red packet it was given. */
public class UserRegisterResponse extends AbsSyveRoResponse<UserRegisterResponse.UserRegisterContent> {

    public static class UserRegisterContent implements Serializable {
        public int userID;
        public String userToken;
        public float redpacketamount;
    }

    private UserRegisterContent content;

    @Override
    public UserRegisterContent getContent() {
        return content;
    }
}
