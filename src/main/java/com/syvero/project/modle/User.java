package com.syvero.project.modle;

import java.io.Serializable;

/**
 * The logged-in user as the shared libraries see it (AppInsntance.getUser()).
 */
public class User implements Serializable {
    public int userID;
    public String userToken;

    public User(int userID, String userToken) {
        this.userID = userID;
        this.userToken = userToken;
    }
}
