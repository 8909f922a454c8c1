/*
 * Request parameters for sending a verification code to a mobile number, with an int mode that
 * selects the code type. getEnumType reports SendValidateCode unless the static $flashChange hook
 * supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发送验证码
 */
public class SendValidateCodeRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -966891466967880965L;

    public SendValidateCodeRequestParams() {

    }

    public class SendValidateCodeParameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8777298717493490385L;
        public String mobile;//手机号码
        public int validateMode;//验证码类型
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.SendValidateCode;
    }

    /**
     * Created with the request, so callers only fill mobile and validateMode.
     */
    public SendValidateCodeParameter parameter = new SendValidateCodeParameter();
}
