/*
 * Response wrapper for score records: getContent returns the ScoreDetailContent field, which holds
 * a list of IntegrationRecord entries.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class ScoreDetailResponse extends AbsSyveRoResponse<ScoreDetailResponse.ScoreDetailContent> {

    public ScoreDetailContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class ScoreDetailContent implements Serializable {
        /**
         * Null when the response omits it.
         */
        public List<com.syvero.hotel.model.IntegrationRecord> list;
    }
}
