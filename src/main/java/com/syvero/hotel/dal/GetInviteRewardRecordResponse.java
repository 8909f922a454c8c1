/*
 * Extends the shared response type with a single content field typed GetInviteRewardRecordContent;
 * it declares nothing else.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetInviteRewardRecordContent;

public class GetInviteRewardRecordResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4443557342077823297L;

    public GetInviteRewardRecordContent content;
}
