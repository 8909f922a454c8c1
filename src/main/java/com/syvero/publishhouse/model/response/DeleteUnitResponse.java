/*
 * Response to deleting a unit, holding a boolean result flag and a version string.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

public class DeleteUnitResponse extends BaseResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4215196445466362332L;

    public boolean result;

    public String version;


    @Override
    public Object getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }

        // Returns the response itself rather than a separate payload, so callers of getContent
        // read result and version straight from the returned object.
        return this;
    }


}
