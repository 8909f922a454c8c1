/*
 * A response wrapper that carries one CheckInPathNodeVo as its content.
 */
package com.syvero.house.publish.path.m.model;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

public class QueryPathNodeResp extends BaseResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3483410446176348074L;

    public CheckInPathNodeVo content;

    @Override
    public Object getContent() {
        // If a FlashChange is installed, it supplies the result instead of the content field.
        if ($flashChange != null) {
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        } else {
            return content;
        }
    }

}
