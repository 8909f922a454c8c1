/*
 * Response with a photo wall payload in its content field. Its getContent override first checks a
 * static dispatch hook and otherwise returns the response object itself.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class PhotoWallResponse extends AbsSyveRoResponse<PhotoWallContent> implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1018386916957767731L;
    public PhotoWallContent content;

    @Override
    public PhotoWallResponse getContent() {
        // Copied to a local so the null check and the dispatch use one snapshot of the volatile
        // field.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The dispatcher's result is cast, so it must return a PhotoWallResponse or this
            // throws ClassCastException.
            return (PhotoWallResponse) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/business/product/model/PhotoWallResponse;", this);
        }
        return this;
    }
}
