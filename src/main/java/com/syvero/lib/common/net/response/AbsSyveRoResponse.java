/*
 * Generic base for responses whose type parameter names the content class. It adds only the
 * serialVersionUID and the FlashChange hook to BaseResponse.
 */
package com.syvero.lib.common.net.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/** 返回的BaseResponse
 * 
 */
public abstract class AbsSyveRoResponse<T> extends BaseResponse implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -778364348604253566L;

}
