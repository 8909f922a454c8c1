package com.syvero.rbaManagement.model;

import java.io.Serializable;

/** The manager's (shopkeeper's) own account as the rba/shopKeeper getUserOfShopkeeper reply carries it. */
public class UserOfShopkeeperResponse implements Serializable {
    public String userNickName;
    public String userHeadImage;
    public String userPhone;
}
