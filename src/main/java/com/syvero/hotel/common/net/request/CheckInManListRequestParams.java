/*
 * Request for the querycommoncontact type; getEnumType returns that constant unless the
 * $flashChange hook overrides it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class CheckInManListRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3396772737500149440L;
    public Parameter parameter = new Parameter();

    public CheckInManListRequestParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.querycommoncontact;
    }

    /**
     * Parameter declares no fields, so the request carries an empty parameter object; it is an
     * inner class, so only an enclosing request can create it.
     */
    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2699033715050689523L;

        public Parameter() {
        }
    }
}
