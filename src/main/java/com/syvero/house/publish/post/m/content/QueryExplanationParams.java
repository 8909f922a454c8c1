package com.syvero.house.publish.post.m.content;

/** Body of /merchant-web/v2/app/house/queryIndoorPermits: the house asked about. */
public class QueryExplanationParams {
    public String houseGuid;
}
