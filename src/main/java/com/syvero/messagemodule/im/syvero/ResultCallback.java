/*
 * Callback that reports one outcome as a code, a typed result and an exception.
 */
package com.syvero.messagemodule.im.syvero;

import com.syvero.flash.core.runtime.FlashChange;

public abstract class ResultCallback<T> {
    public static transient volatile FlashChange $flashChange;
    /**
     * 序列号
     */
    public static final long serialVersionUID = 8245803768516115532L;

    public abstract void onResult(int code, T result, Throwable exception);
}
