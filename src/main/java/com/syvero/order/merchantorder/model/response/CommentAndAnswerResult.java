/*
 * Serializable result of a comment or answer call, carrying only an integer status code.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CommentAndAnswerResult
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6801470113353301430L;
    public int status;
}
