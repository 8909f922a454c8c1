package com.syvero.publishhouse.publishhouse.activity.houseprice.model.request;

/**
 * Query of one house's price settings (/v1/getunitprice): the house, its city, whether the
 * house is still a draft and whether it is overseas.
 */
public class HousePriceParam {
    private String unitGuid;
    private int cityId;
    private boolean isDraft;
    private boolean isOverSea;

    public void setUnitGuid(String unitGuid) {
        this.unitGuid = unitGuid;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public void setIsOverSea(boolean isOverSea) {
        this.isOverSea = isOverSea;
    }
}
