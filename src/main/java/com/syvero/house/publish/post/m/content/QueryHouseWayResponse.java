package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;
import com.syvero.house.publish.path.m.content.HouseWayContent;

import java.util.List;

/** Reply of /merchant-web/bcunit/queryhousewaylist: the ways of one house. */
public class QueryHouseWayResponse extends BaseResponse {
    public List<HouseWayContent> content;

    @Override
    public List<HouseWayContent> getContent() {
        return content;
    }
}
