/*
 * Response for bargain activity info whose private content pairs an elastic layer with a
 * navigation banner. getContent is the only way to read it and defers to the static hook when one
 * is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.response.ElasticLayerVo;
import com.syvero.hotel.model.FriendBargainBannerVo;

public class GetBargainActivityInfoResponse extends AbsSyveRoResponse<GetBargainActivityInfoResponse.FriendBargainData> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6349723939813358457L;
    private FriendBargainData content;

    @Override
    public FriendBargainData getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor uses a dollar sign for the nested FriendBargainData class, the JVM
            // form of nested class names.
            return (FriendBargainData) change._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/GetBargainActivityInfoResponse$FriendBargainData;", this);
        }
        return content;
    }

    public static class FriendBargainData {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5109933838012478836L;
        public ElasticLayerVo elasticLayer;
        public FriendBargainBannerVo mobileNavigation;
    }
}
