/*
 * Parameters for a GetWorldUnitCommentWW request. A final Params, created in the constructor,
 * holds the unit id, the comment type and the paging values.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetUnitCommentWWRequestParams extends AbsSyveRoRequestParams {
    public final Params parameter;

    public GetUnitCommentWWRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetWorldUnitCommentWW;
    }

    public class Params {
        public long unitID;

        /**
         * Sent as is. The allowed values of commentType aren't defined here.
         */
        public int commentType;

        //翻页起始页
        public int pageIndex;

        //一页最大数
        public int pageSize;

        public Params() {
        }
    }
}
