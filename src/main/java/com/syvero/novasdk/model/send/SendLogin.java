/*
 * Login payload filled once, at construction, from the current user and the IM keep-alive state;
 * client_version is always the version name prefixed with "android ".
 */
package com.syvero.novasdk.model.send;

import com.syvero.novasdk.model.EnumUserType;
import com.syvero.novasdk.model.SendMsgBase;
import com.syvero.project.modle.AppInsntance;

import im.IMManager;

import java.io.Serializable;

public class SendLogin extends SendMsgBase implements Serializable {
    public String auth;
    public String user_id;
    public int user_type;
    public String client_version;

    public SendLogin() {
        if (AppInsntance.getInstance().getUser() != null) {
            auth = String.valueOf(AppInsntance.getInstance().getUser().userToken);
            user_id = String.valueOf(AppInsntance.getInstance().getUser().userID);
            user_type = IMManager.getInstance().isKeepAlive() ? EnumUserType.SYVERO_CUSTOMER_TOC.getValue() : EnumUserType.SYVERO_SPECIAL_B_C.getValue();

        } else {
            // With no user, auth is empty, user_id is "0" and user_type is the literal 2, whatever
            // the keep-alive state.
            auth = "";
            user_id = "0";
            user_type = 2;
        }
        client_version = "android " + AppInsntance.getInstance().getVersionName();
    }
}
