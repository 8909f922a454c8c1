/*
 * Request wrapper for submitting an order comment, typed SubmitOrderComment. Its parameter is not
 * initialised here and stays null until a caller assigns a SubmitOrderCommentParameter.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.SubmitOrderCommentParameter;

public class SubmitOrderCommentParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6304140113011945685L;

    public SubmitOrderCommentParameter parameter;

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.SubmitOrderComment;
    }
}
