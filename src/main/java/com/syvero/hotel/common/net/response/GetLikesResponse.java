/*
 * Stores likes in a ListContent wrapper, but getContent returns only the inner list, or null when
 * no content was set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.lib.dal.ListContent;
import com.syvero.hotel.model.LikeResult;

import java.util.List;

public class GetLikesResponse extends AbsSyveRoResponse<List<LikeResult>> {
    private ListContent<LikeResult> content;
    @Override
    public List<LikeResult> getContent() {
        return content != null?content.list:null;
    }
}
