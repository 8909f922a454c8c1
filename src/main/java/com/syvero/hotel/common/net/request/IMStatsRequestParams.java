/*
 * Carries the mertric and timespan values for the RecordFalconInfo request type; callers set them
 * on parameter after construction, and timespan is 0 until then.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class IMStatsRequestParams extends AbsSyveRoRequestParams{
    public IMStatsRequestParams() {
    }
    public Parameter parameter=new Parameter();
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.RecordFalconInfo;
    }


    public class Parameter{
        public String mertric;
        public long timespan;
    }
}
