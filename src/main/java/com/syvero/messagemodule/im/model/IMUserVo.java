package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A chat user: IM user id and user type. */
public class IMUserVo implements Serializable {
    public String userId;
    public int userType;

    public IMUserVo() {
    }

    public IMUserVo(String userId, int userType) {
        this.userId = userId;
        this.userType = userType;
    }
}
