/*
 * Request whose constructor tags it ShareSuccess and creates a parameter; that parameter carries
 * the shared url, null until set, and an int shareChannel that defaults to 0.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;

public class ShareSuccessRequst extends request {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7809136857572842472L;

    public shareSuccessParameter parameter;

    public ShareSuccessRequst() {
        this.type = EnumRequestType.ShareSuccess;
        this.parameter = new shareSuccessParameter();
    }

    public class shareSuccessParameter {
        public static final long serialVersionUID = -7737333190709944831L;
        public String url;
        public int shareChannel;
    }

}
