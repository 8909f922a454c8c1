package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

/** What a page sends with Login: the user it has logged in. */
public class JsUserModel implements Serializable {

    private String userId;
    private String userToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
