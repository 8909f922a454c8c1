/*
 * Reply type for a ranking detail request, whose content pairs a RankingDetailModel with a
 * ShareSetting. getContent returns the private content field typed as Object, so callers must cast
 * it to RankingDetailContent; a set $flashChange replaces it with the dispatched result.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.RankingDetailModel;

import com.syvero.hotel.business.product.model.ShareSetting;

public class RankingDetailResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7731877649533665616L;
    private RankingDetailContent content;

    public RankingDetailResponse() {
    }

    @Override
    public Object getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return this.content;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing RankingDetailResponse.
     */
    public class RankingDetailContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -804693610807256499L;
        public RankingDetailModel leaderboardDetailModel;
        public ShareSetting shareSetting;

        public RankingDetailContent() {
        }
    }
}
