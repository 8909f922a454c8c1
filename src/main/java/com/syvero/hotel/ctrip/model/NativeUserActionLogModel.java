/*
 * Serializable holder of an int actionType and a String jsonLog, with no behavior of its own.
 */
package com.syvero.hotel.ctrip.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 用户日志数据模型
 */
public class NativeUserActionLogModel implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6150056576267866698L;

    public int actionType;
    public String jsonLog;

}
