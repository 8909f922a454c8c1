/*
 * One user's online status as an integer code, paired with the user ID.
 */
package com.syvero.hotel.business.profile.model;

public class UserOnlineModel {
    public int OnlineStatus;
    public int UserID;
}
