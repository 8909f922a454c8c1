package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request params for EnumRequestType.agreechargebacks: the guest agrees to, or refuses with a
 * remark and the amount they accept, the landlord's deduction from the order's deposit.
 */
public class AgreechargebacksRequest extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.agreechargebacks;
    }

    public static class Params {
        public long orderid;
        public boolean agree;
        public String remark;
        public float fineAmount;
    }
}
