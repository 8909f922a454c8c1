/*
 * Describes a request for a house's images, with the target house unit id held in its parameter
 * object.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;

/**
 * <pre>
 * 获取房源图片
 * </pre>
 */
public class QuaryHouseImagesRequestParams extends AbsRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumMerchantRequestType getRequestType() {
        return EnumMerchantRequestType.queryhouseimages;
    }

    /**
     * As a non-static inner class, each Params instance can only be created through an enclosing
     * request object.
     */
    public class Params {
        public String houseUnitId;
    }
}
