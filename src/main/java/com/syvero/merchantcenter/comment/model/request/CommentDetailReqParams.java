/*
 * Holds the single integer id used as the parameter of a comment detail request.
 */
package com.syvero.merchantcenter.comment.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class CommentDetailReqParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6416325025176607397L;
    public int id;

}
