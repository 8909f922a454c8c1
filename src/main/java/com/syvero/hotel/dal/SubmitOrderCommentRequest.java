/*
 * Builds a SubmitOrderComment request whose parameter is a new SubmitOrderCommentParameter,
 * created together with the type.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.SubmitOrderCommentParameter;

class SubmitOrderCommentRequest extends request {
    public SubmitOrderCommentParameter parameter;

    public SubmitOrderCommentRequest() {
        this.type = EnumRequestType.SubmitOrderComment;
        this.parameter = new SubmitOrderCommentParameter();
    }
}
