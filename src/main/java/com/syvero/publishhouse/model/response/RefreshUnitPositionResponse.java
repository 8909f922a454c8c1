/*
 * Response to refreshing a unit's position, with a result flag, a version string and a
 * HousePosition content field.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

public class RefreshUnitPositionResponse extends BaseResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4992599008869709330L;

    public boolean result;

    public String version;

    public HousePosition content;


    @Override
    public Object getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }

        // Returns the response itself, not the content field, so callers reach the HousePosition
        // through the content field of the returned object.
        return this;
    }


}
