/*
 * Response for invite reward records. getContent narrows the return type to
 * GetInviteRewardRecordContent, so callers get typed content without a cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetInviteRewardRecordContent;

public class GetInviteRewardRecordResponse extends AbsSyveRoResponse {

    public static final long serialVersionUID = -1801205728377612678L;
    public static transient volatile FlashChange $flashChange;

    public GetInviteRewardRecordContent content;

    @Override
    public GetInviteRewardRecordContent getContent() {
        // An installed FlashChange takes precedence over the field. Its result is cast to the
        // narrowed type.
        if (null != $flashChange) {
            return (GetInviteRewardRecordContent) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/model/GetInviteRewardRecordContent;", this);
        }
        return content;
    }
}
