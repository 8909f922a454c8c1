/*
 * Holds the validation step of a password reset, whose only payload field is validateMode. It
 * reports CheckValidateCode, the same request type as CheckVerifyCodeParams, so the type alone
 * does not tell the two apart.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

// 重置密码验证
public class ResetPwdValidateParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7062772321020856450L;
        /**
         * Defaults to 0 when never assigned.
         */
        public int validateMode;
    }

    public static final long serialVersionUID = 6842014203535711135L;
    public RequestP parameter = new RequestP();
    public String version = "android_239";
    /**
     * Read from SyveRoApplication.mDeviceID at construction.
     */
    public String uid = SyveRoApplication.mDeviceID;

    @Override
    public EnumRequestType getEnumType() {
        // A single read of the volatile field into a local keeps the null check and the dispatch
        // consistent under concurrent writes.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.CheckValidateCode;
    }

}
