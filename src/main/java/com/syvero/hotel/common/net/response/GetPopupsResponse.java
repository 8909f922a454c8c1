/*
 * Reply whose getContent returns the PopupsContent in content as received, so callers read the
 * popups from it directly.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.PopupsContent;

/**
 * Reply of the start-up popups query.
 */
public class GetPopupsResponse extends AbsSyveRoResponse<PopupsContent> {
    public static final long serialVersionUID = 1L;

    public PopupsContent content;

    @Override
    public PopupsContent getContent() {
        return content;
    }
}
