/*
 * Abstract serializable base for responses to JS requests; it adds no instance state, only the
 * shared static hook and version id.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Js请求返回的基对象
 */
abstract public class BaseJsResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7049139631389521172L;

}
