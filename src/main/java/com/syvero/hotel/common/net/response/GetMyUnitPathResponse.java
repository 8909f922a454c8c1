/*
 * Carries a MyUnitPathContent. getContent returns it as Object, or returns the FlashChange result
 * when a dispatcher is installed.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.MyUnitPathContent;

public class GetMyUnitPathResponse extends AbsSyveRoResponse<MyUnitPathContent> {

    public static final long serialVersionUID = -5296727369200092422L;
    public static transient volatile FlashChange $flashChange;
    /**
     * Public and never set by this class, so it is null until a decoder or caller assigns it.
     */
    public MyUnitPathContent content;
    @Override
    public Object getContent() {
        if (null != $flashChange)
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        return content;
    }
}
