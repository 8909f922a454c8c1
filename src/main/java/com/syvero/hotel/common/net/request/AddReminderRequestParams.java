/*
 * Request parameters for adding a reminder on one product. The constructor copies the unit,
 * product and package IDs from a ProductParamModel into the nested AddReminderParams, and
 * getEnumType labels the request AddReminder unless the $flashChange hook answers instead.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ProductParamModel;

import java.io.Serializable;

public class AddReminderRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2794116398348831486L;
    public AddReminderParams parameter = new AddReminderParams();

    /**
     * model must be non-null because its getters are called at once. The IDs are copied into
     * primitive fields, so later changes to model do not reach this request.
     */
    public AddReminderRequestParams(ProductParamModel model) {
        this.parameter.unitID = model.getUnitID();
        this.parameter.productID = model.getProductID();
        this.parameter.productPackageID = model.getProductPackageID();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.AddReminder;
    }

    /**
     * Serializable payload that holds the three IDs identifying the product the reminder is for.
     */
    public class AddReminderParams implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 409035594334374708L;
        public long productID;
        public int productPackageID;
        public long unitID;

        public AddReminderParams() {
        }
    }
}
