/*
 * Fetches one CMS promotion page: callers set parameter.id after construction, and the base
 * constructor has already filled the session envelope.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取 CMS 内容（促销专题）：by its id.
 */
public class GetCMSContentParams extends AbsSyveRoRequestParams {

    public class Params {
        public int id;
    }

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetCMSContent;
    }
}
