/*
 * Response holding a list of CommentModel entries for an order, exposed through getContent with
 * its element type.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CommentModel;

import java.util.List;

public class GetOrderCommentResponse extends AbsSyveRoResponse {

    public static final long serialVersionUID = -6749276895372337325L;
    public static transient volatile FlashChange $flashChange;

	public List<CommentModel> content;

	@Override
    public List<CommentModel> getContent() {
        if (null != $flashChange)
            return (List<CommentModel>) $flashChange._access$dispatch("getContent.()Ljava/util/List;", this);
		return content;
	}
}
