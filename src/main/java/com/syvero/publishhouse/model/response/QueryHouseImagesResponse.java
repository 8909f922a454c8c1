package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.publishhouse.model.business.HouseImageContent;

/** Reply of queryhouseimages: the house's image categories and pictures. */
public class QueryHouseImagesResponse extends BaseResponse {
    public HouseImageContent content;

    @Override
    public HouseImageContent getContent() {
        return content;
    }
}
