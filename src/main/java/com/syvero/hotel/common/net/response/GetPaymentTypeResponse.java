/*
 * Exposes an int payment type as the response's Integer content.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class GetPaymentTypeResponse extends AbsSyveRoResponse<Integer> {

    public static final long serialVersionUID = 2900881336854353201L;
    public static transient volatile FlashChange $flashChange;

    public int paymentType;

    public Integer getContent() {
        if (null != $flashChange) {
            return (Integer) $flashChange._access$dispatch("getContent.()Ljava/lang/Integer;", this);
        }
        // Autoboxes the int field, so this path never returns null. It gives 0 when paymentType
        // was never set.
        return paymentType;
    }

}
