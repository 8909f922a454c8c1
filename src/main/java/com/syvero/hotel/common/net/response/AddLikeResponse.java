/*
 * Response for adding a like, with its LikeResult payload in the public content field; getContent
 * returns that field, but when the static $flashChange is set, that object's dispatch result is
 * cast to LikeResult and returned instead.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.LikeResult;

public class AddLikeResponse extends AbsSyveRoResponse<LikeResult> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6370607560697250496L;

    public LikeResult content;
    
    @Override
    public LikeResult getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LikeResult) change._access$dispatch("getContent.()Lcom/syvero/hotel/model/LikeResult;", this);
        }
        return content;
    }
}
