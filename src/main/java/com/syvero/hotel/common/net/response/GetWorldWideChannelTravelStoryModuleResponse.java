/*
 * Holds an OverseasChannelTravelStoryModuleContent in a package-private field and returns it
 * unchanged from getContent, typed, so callers need no cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelTravelStoryModuleContent;

public class GetWorldWideChannelTravelStoryModuleResponse extends AbsSyveRoResponse<OverseasChannelTravelStoryModuleContent> {

    OverseasChannelTravelStoryModuleContent content;

    @Override
    public OverseasChannelTravelStoryModuleContent getContent() {
        return content;
    }
}
