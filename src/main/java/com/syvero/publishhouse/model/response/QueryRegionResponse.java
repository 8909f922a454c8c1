/*
 * Response to a region query whose content is a nested Content holding the current version string
 * and a list of PMSRegion entries.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

import com.syvero.publishhouse.basedata.PMSRegion;

public class QueryRegionResponse extends BaseResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5201534443909706966L;
    public Content content;

    @Override
    public Object getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }

        // Unlike the unit responses, this returns the content field rather than the response
        // itself, so it is null when no content was set.
        return content;
    }

    /**
     * As a non-static inner class, each Content instance is tied to an enclosing
     * QueryRegionResponse.
     */
    public class Content {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8293600394296857101L;
        public String curVersion;
        public List<PMSRegion> bcRegionVo;
    }
}
