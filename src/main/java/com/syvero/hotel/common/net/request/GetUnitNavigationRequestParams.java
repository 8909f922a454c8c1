/*
 * Request parameters for fetching navigation information for one unit, identified by
 * parameter.unitID. getEnumType reports GetUnitNavigation unless the static $flashChange hook
 * supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取单间导航信息
 */
public class GetUnitNavigationRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2915793288414815003L;

    public GetUnitNavigationRequestParams() {

    }

    /**
     * Inner, not static, so each Parameter belongs to an outer request instance, which is how the
     * field initializer below creates it.
     */
    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7701892796788139903L;
        public long unitID;//单间id
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.GetUnitNavigation;
    }

    /**
     * Non-null after construction, so callers only need to set unitID.
     */
    public Parameter parameter = new Parameter();

}
