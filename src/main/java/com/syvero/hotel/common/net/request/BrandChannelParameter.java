/*
 * Builds the parameters for GetBrandChannelConfig. The parameter object is created with the
 * instance and carries a single version string.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 类描述：获取品牌频道静态JSON信息
 */
public class BrandChannelParameter extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetBrandChannelConfig;
    }

    public class Params {
        public String version;

        public Params() {
        }
    }
}
