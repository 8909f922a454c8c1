/*
 * Response with untyped content: getContent returns whatever the parser stored there, or null if
 * nothing was stored.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class CollectLandlordResponse extends AbsSyveRoResponse<Object> {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
