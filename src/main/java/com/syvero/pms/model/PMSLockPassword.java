/*
 * Describes a lock password for an instance: the code, its validity window, type, status and
 * message text. status starts at the code of EnumLockPasswordStatus.Expired, which is 4, and is
 * read each time an object is built.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PMSLockPassword implements Serializable {
    public String instanceId;
    public String password = "000000";
    public String beginDate = "2000-00-00";
    public String endDate = "2000-00-00";
    public int passwordType;
    public int status = EnumLockPasswordStatus.Expired.getValue();
    public String lockSmsMessage;
    public boolean isEmpty;

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5369954047470088688L;
}
