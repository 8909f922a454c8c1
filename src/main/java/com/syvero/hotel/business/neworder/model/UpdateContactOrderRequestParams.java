/*
 * Builds the request for updating an order's contacts: getEnumType names the request type, and
 * parameter carries the contact ids. parameter is created along with the object, so callers only
 * fill in contactIds, which starts as null.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;

public class UpdateContactOrderRequestParams extends AbsSyveRoRequestParams {
    public transient volatile static FlashChange $flashChange;
    public UpdateContactOrderParams parameter = new UpdateContactOrderParams();
    public static final long serialVersionUID = -5377693064418282804L;

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.updatecontactorder;
    }

    /**
     * An inner class, not static, so each instance is tied to an enclosing
     * UpdateContactOrderRequestParams.
     */
    public class UpdateContactOrderParams {
        public transient volatile static FlashChange $flashChange;
        public static final long serialVersionUID = 4953204829883268449L;
        public ArrayList<String> contactIds;
    }
}
