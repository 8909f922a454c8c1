package com.syvero.project.network.modle;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;

import java.io.Serializable;

/** The "user" of a request body: the logged-in user, their token, role and account. */
public class ParamUser implements Serializable {
    public static final long serialVersionUID = -2210367455129580611L;

    public int userID;

    public String userToken;

    public String role;

    public String account;

    /** The logged-in user, or null when nobody is logged in. */
    public static ParamUser getUserParam() {
        User current = AppInsntance.getInstance().getUser();
        if (current == null) {
            return null;
        }
        ParamUser user = new ParamUser();
        user.userID = current.userID;
        user.userToken = current.userToken;
        user.role = AppInsntance.getInstance().getRole();
        return user;
    }
}
