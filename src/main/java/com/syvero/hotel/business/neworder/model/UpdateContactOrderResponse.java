/*
 * Response for the contact update whose body is a single boolean. getContent boxes the primitive
 * field, so on the direct path it never returns null and gives false when no value was set.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class UpdateContactOrderResponse extends AbsSyveRoResponse {
    public transient volatile static FlashChange $flashChange;
    public boolean content;
    public static final long serialVersionUID = -3293235130551774368L;

    @Override
    public Boolean getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("getContent.()Ljava/lang/Boolean;", this);
        }
        return content;
    }
}
