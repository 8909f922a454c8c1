/*
 * Carries sender and receiver user ids plus the logged-in user's id and token. The constructor
 * copies those two from the application's current user, which must be non-null at that point, or
 * construction throws NullPointerException.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.SyveRoApplication;

/**
 * 标注信息的实体
 */
public class MarkMessageModel {

    public int FromUserID;
    public int ToUserID;
    public int loginUserId;
    public String loginToken;

    public MarkMessageModel() {
        super();
        this.loginUserId = SyveRoApplication.getInstance().getCurrentUser().userID;
        this.loginToken = SyveRoApplication.getInstance().getCurrentUser().userToken;
    }

}
