/*
 * Request body carrying, as a string, the id of the unit whose details are requested.
 */
package com.syvero.order.merchantorder.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class GetUnitDetailInfoParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3941012093911494516L;
    public String unitId;
}
