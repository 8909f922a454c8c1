/*
 * Gathers payment values for one order under the PayTogetherWW request type: stage count, payment
 * type, points, cash and two card lists.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.NumberPasswordPair;

import java.util.List;

public class PayTogetherWWRequestParams extends AbsSyveRoRequestParams {
    public PayTogetherParameter parameter = new PayTogetherParameter();

    public class PayTogetherParameter {
        public int totalStages;
        public int EnumPaymentType;
        public int point;
        public float cash;
        public long orderID;
        /**
         * Both card lists hold NumberPasswordPair entries and stay null unless the caller assigns
         * them.
         */
        public List<NumberPasswordPair> cards;
        public List<NumberPasswordPair> prepaycards;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.PayTogetherWW;
    }

}
