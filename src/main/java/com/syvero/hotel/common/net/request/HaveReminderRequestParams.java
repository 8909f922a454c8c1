/*
 * Request parameters for asking whether reminders exist for a list of products. The constructor
 * stores the list of ProductParamModel entries, and getEnumType labels the request HaveReminder
 * unless the $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ProductParamModel;

import java.io.Serializable;
import java.util.List;

public class HaveReminderRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1239118956198339514L;
    /**
     * Private, with no accessor in this class, so the constructor is the only way it is set.
     */
    private HaveReminderParams parameter = new HaveReminderParams();

    public HaveReminderRequestParams(List<ProductParamModel> productParams) {
        // The list reference is stored as given, so later changes to the caller's list show in the
        // request. A null list stays null.
        this.parameter.productParams = productParams;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.HaveReminder;
    }

    public class HaveReminderParams implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 670830842495230807L;
        public List<ProductParamModel> productParams;

        public HaveReminderParams() {
        }
    }
}
