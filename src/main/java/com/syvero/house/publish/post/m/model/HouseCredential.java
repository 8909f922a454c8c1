package com.syvero.house.publish.post.m.model;

import com.syvero.house.publish.m.model.BaseHouseInfo;

/**
 * Property certificate section of a listing; its status is the audit state.
 */
public class HouseCredential extends BaseHouseInfo {
    private int status;

    public int getStatus() {
        return status;
    }
}
