package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Holds the single URL that the security center entry opens.
 */
public class SecurityCenterVo implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 937883098854687745L;
    public String navigateUrl;
}
