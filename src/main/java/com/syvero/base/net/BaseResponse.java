/*
 * Serializable base for response models, carrying error code and message, host, target and
 * monitorcode, with each subclass exposing its payload through getContent.
 */
package com.syvero.base.net;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public abstract class BaseResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    private static final long serialVersionUID = 1;
    public int errorCode;
    public String errorMessage;
    public String host;
    public int monitorcode;
    public String target;

    public abstract Object getContent();
}
