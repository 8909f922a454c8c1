/*
 * Request for the checkimagecaptchaforwaf type, carrying a host string and a src string.
 * getEnumType returns the fixed type unless the $flashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class MonitorCheckVerifyParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3970848038321666561L;
    public Params parameter = new Params();

    public MonitorCheckVerifyParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.checkimagecaptchaforwaf;
    }

    /**
     * Serializable inner class created once per request by the field initializer; host and src
     * start null and are passed as given.
     */
    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1093101813690550327L;
        public String host;
        public String src;

        public Params() {
        }
    }
}
