/*
 * Response to an image code request. It is typed by the nested GetImageCodeContent, which holds
 * image, value and token strings plus a lower flag as public fields.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class GetImageCodeResponse extends AbsSyveRoResponse<GetImageCodeResponse.GetImageCodeContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4107380427980001605L;

    public GetImageCodeContent content;

    @Override
    public GetImageCodeContent getContent() {
        // The static FlashChange, when set, takes precedence. Otherwise the content field is
        // returned, possibly null.
        if (null != $flashChange)
            return (GetImageCodeContent) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/GetImageCodeResponse$GetImageCodeContent;", this);
        return content;
    }

    /**
     * Static nested, so an instance can be created and filled without an enclosing response
     * object.
     */
    public static class GetImageCodeContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2330100654969075084L;
        public String image;
        public String value;
        public String token;
        public boolean lower;
    }
}
