/*
 * Response type for the save-log request. Without the hook, getContent returns null, so no content
 * is read from the body here.
 */
package com.syvero.hotel.rust.upload;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

public class VideoUploadLogDataResponse extends BaseResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4284154742895550341L;

    @Override
    public Object getContent() {
        if (null != $flashChange) {
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }

        return null;
    }
}
