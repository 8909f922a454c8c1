package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request params for EnumRequestType.GetProducts. It carries no parameter field.
 */
public class ProductRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2267941374712458714L;

    @Override
    public EnumRequestType getEnumType() {
        // When $flashChange is set, it supplies the type and its result is cast.
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetProducts;
        }
    }
}
