package com.syvero.hotel.model;

import com.syvero.project.modle.User;

import java.io.Serializable;

/**
 * The logged-in user as the app keeps it: the user ID and the login token.
 */
public class user implements Serializable {
    public int userID;
    public String userToken;
    /** The role and account (mobile, else e-mail) that requests send with the user. */
    public String role;
    public String account;
    /** The extra login facts the server gave with the user, passed on to the RN pages. */
    public String extraInfo;

    public user(int userID, String userToken) {
        this.userID = userID;
        this.userToken = userToken;
    }

    /** The same user in the shared-library form; null stays null. */
    public static User userToUser(user u) {
        return u == null ? null : new User(u.userID, u.userToken);
    }
}
