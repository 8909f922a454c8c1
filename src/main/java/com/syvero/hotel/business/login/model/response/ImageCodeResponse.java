/*
 * Typed response for an image code, holding a token string and an image string in its payload.
 * getContent returns the private content field, or the cast result of _access$dispatch when the
 * static $flashChange hook is set.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ImageCodeResponse extends AbsSyveRoResponse<ImageCodeResponse.ImageCodeContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5937050943242844760L;

    /**
     * Both fields are plain strings, and no conversion of them happens in this class.
     */
    public class ImageCodeContent implements Serializable {
        public static final long serialVersionUID = -7732716900823917115L;

        public String token;
        public String image;
    }

    private ImageCodeContent content;

    @Override
    public ImageCodeContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        if (change != null) {
            // The cast expects the dispatched call to return an ImageCodeContent or null; any
            // other type throws ClassCastException.
            return (ImageCodeContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/ImageCodeResponse$ImageCodeContent;",
                    this);
        }
        return content;
    }

}
