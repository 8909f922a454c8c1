/*
 * Response for IM statistics service information. Its nested Content has no data fields, so
 * getContent yields either an empty marker object or null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class IMStatsResponse extends AbsSyveRoResponse<IMStatsResponse.Content> {
    public static transient volatile FlashChange $flashChange;

    /**
     * @ClassName: IMStatsResponse
     * @note IM 统计服务信息
     */
    public static final long serialVersionUID = -4173684821396856216L;

    public Content content;

    @Override
    public Content getContent() {
        // Checks the static FlashChange first, then falls back to the public content field.
        if (null != $flashChange)
            return (Content) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/IMStatsResponse$Content;", this);
        return content;
    }


    /**
     * Declares only static fields, so no per-instance state is decoded into it.
     */
    public static class Content {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5320663137881411264L;

    }
}
