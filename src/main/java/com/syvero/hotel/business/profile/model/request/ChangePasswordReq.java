/*
 * Request parameters for the password change: getEnumType names the endpoint, and Params carries
 * the old and new passwords as plain strings for the network layer to send.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Changes the password. */
public class ChangePasswordReq extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ChangePassword;
    }

    public static class Params {
        public String oldpassword;
        public String password;
    }
}
