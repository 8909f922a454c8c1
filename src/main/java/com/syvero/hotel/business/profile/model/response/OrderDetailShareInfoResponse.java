/*
 * Response wrapper for an order's share info. Its getContent is declared to return ShareInfoModel,
 * so callers get the field without a cast.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.business.order.model.ShareInfoModel;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class OrderDetailShareInfoResponse extends AbsSyveRoResponse<ShareInfoModel> {

    public ShareInfoModel content;

    @Override
    public ShareInfoModel getContent() {
        return content;
    }
}
