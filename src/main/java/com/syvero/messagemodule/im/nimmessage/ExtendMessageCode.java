/*
 * Names three distinct int codes, 1, 2 and 3, in static fields that are read without creating an
 * instance.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * @Title: com.syvero.messagemodule.im.nimmessage.ExtendMessageCode.java
 */
public class ExtendMessageCode {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 7262926538733068030L;


    public static int REFRESH_MSG_CENTER_CUSTOMER_SERVICE = 1;

    public static int REFRESH_CARTE_DU_HAUT = 2;

    public static int MESSAGE_REVOKE = 3;

}
