/*
 * Request whose constructor tags it UpdatePushToken and creates a parameter holding a single
 * pushToken string, null until the caller assigns it.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;

public class UpdatePushTokenRequst extends request {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1530144766455999273L;

    public PushToken parameter;

    public UpdatePushTokenRequst() {
        this.type = EnumRequestType.UpdatePushToken;
        this.parameter = new PushToken();
    }

    public class PushToken {

        public static final long serialVersionUID = 1483987657446194016L;

        public String pushToken;

    }

}
