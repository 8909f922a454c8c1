package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;
import com.syvero.house.publish.path.m.content.HouseWayContent;

import com.syvero.libs.base.m.collection.TJArrayList;

/** Reply of /merchant-web/bcunit/queryhousewaylist: the ways of one house (the list page's content type). */
public class QueryHouseWayResponse extends BaseResponse {
    public TJArrayList<HouseWayContent> content;

    @Override
    public TJArrayList<HouseWayContent> getContent() {
        return content;
    }
}
