/*
 * Request for the applyimagecaptchaforwaf type with no parameter field at all; the request is
 * identified only by the type that getEnumType returns, unless the $flashChange hook supplies
 * another.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class MonitorImageCodeParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1193587710781090257L;

    public MonitorImageCodeParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.applyimagecaptchaforwaf;
    }
}
