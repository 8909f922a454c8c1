/*
 * Request parameters for a paged story query with page index, page size and story type.
 * getEnumType reports GetDiscoveryChannelConfig unless the static hook takes the call.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class StoryConfigParam extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4375737544324767396L;

    /**
     * Static nested, so it needs no enclosing request. The final parameter field below holds the
     * one instance each request sends.
     */
    public static class StoryParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8595857362206069025L;
        public int pageIndex;
        public int pageSize;
        public int storyType;
    }

    public final StoryParams parameter = new StoryParams();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.GetDiscoveryChannelConfig;
    }
}
