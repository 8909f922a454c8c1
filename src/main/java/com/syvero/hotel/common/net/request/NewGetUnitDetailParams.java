/*
 * Request parameters for fetching unit detail, with support for a preview mode. parameter carries
 * the unit ID and an isPreview flag, and getEnumType reports getUnit unless the static
 * $flashChange hook supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 单间详情 用于支持后台预览
 */
public class NewGetUnitDetailParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6673760985098923042L;

    public NewGetUnitDetailParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.getUnit;
    }

    public class GetUnitDetailParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3011585610682032468L;
        public long unitID;
        /**
         * False by default, so a request is not a preview unless the caller sets it.
         */
        public boolean isPreview;
    }

    public GetUnitDetailParams parameter = new GetUnitDetailParams();
}
