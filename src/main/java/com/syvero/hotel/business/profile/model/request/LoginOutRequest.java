/*
 * Plain holder for a logout call's user token and uid; version is android_456 unless reassigned.
 */
package com.syvero.hotel.business.profile.model.request;

public class LoginOutRequest {

    public static final long serialVersionUID = -6125704674137515441L;
    public String userToken;
    public String uid;

    public String version = "android_456";

    public LoginOutRequest(String userToken, String uid) {
        this.uid = uid;
        this.userToken = userToken;
    }
}
