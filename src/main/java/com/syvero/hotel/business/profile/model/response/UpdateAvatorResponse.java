/*
 * Response wrapper for an avatar update: getContent returns the AvatorContent field, which holds
 * the new avatar URL and a userInfo string.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class UpdateAvatorResponse extends AbsSyveRoResponse<UpdateAvatorResponse.AvatorContent> {

    public AvatorContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class AvatorContent implements Serializable {
        public String avatarUrl;
        /**
         * Kept as a raw string; callers that need its fields must parse it.
         */
        public String userInfo;
    }
}
