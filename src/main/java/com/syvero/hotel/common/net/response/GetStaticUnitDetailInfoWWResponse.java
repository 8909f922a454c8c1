/*
 * Wraps the unitDetailWW inside a nested Content object; getContent returns the wrapper, so
 * callers read unitDetail from it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitDetailWW;

/**
 * 获取房源的静态信息（静态：地址、房源设施、政策等）
 */
public class GetStaticUnitDetailInfoWWResponse extends AbsSyveRoResponse {

    public static class Content{
        public unitDetailWW unitDetail;
    }

    public Content content;

    @Override
    public Object getContent() {
        return content;
    }

}
