/*
 * Request parameters for removing a reminder on one product. It mirrors the add-reminder request:
 * the constructor copies the unit, product and package IDs from a ProductParamModel, and
 * getEnumType reports DeleteReminder unless the $flashChange hook answers through
 * _access$dispatch.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ProductParamModel;

import java.io.Serializable;

public class DeleteReminderRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7266099461384925369L;
    public DeleteReminderParams parameter = new DeleteReminderParams();

    /**
     * model must be non-null because its getters are called at once. The values are copied into
     * primitive fields, so later changes to model do not affect this request.
     */
    public DeleteReminderRequestParams(ProductParamModel model) {
        this.parameter.unitID = model.getUnitID();
        this.parameter.productID = model.getProductID();
        this.parameter.productPackageID = model.getProductPackageID();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.DeleteReminder;
    }

    /**
     * Serializable payload that holds the three IDs identifying the product whose reminder is
     * being deleted.
     */
    public class DeleteReminderParams implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7907984676888548398L;
        public long productID;
        public int productPackageID;
        public long unitID;

        public DeleteReminderParams() {
        }
    }
}
