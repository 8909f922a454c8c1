/*
 * Response carrying a house detail model as its content, which getContent returns unless a static
 * dispatch hook is set.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class HouseDetailResponse extends AbsSyveRoResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8165042176720276617L;
    /**
     * Starts as an empty model, so getContent returns non-null unless null is assigned later.
     */
    public HouseDetailModel content = new HouseDetailModel();

    @Override
    public Object getContent() {
        // Read once into a local so the null check and the call see the same value even if the
        // volatile field changes between them.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return this.content;
    }
}
