/*
 * Request parameters for paying one order with a combination of cash, property account cards,
 * prepay cards and points. It also carries a pay-at-hotel flag, a payment type code, an Android
 * Pay token and a totalStages count. getEnumType reports PayTogether unless the static
 * $flashChange hook supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.NumberPasswordPair;

import java.util.List;

/**
 * 组合支付
 */
public class PayTogetherRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3466801519753496436L;

    public PayTogetherRequestParams() {

    }

    public class PayTogetherParameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4315476408914126507L;
        public long orderID;//订单ID
        public String orderNumber;// 订单Number
        public float cash;// 现金帐户
        /**
         * Both card lists stay null until the caller assigns them; neither is created here.
         */
        public List<NumberPasswordPair> cards;// 物业帐号
        public List<NumberPasswordPair> prepaycards;// 预付卡卡号
        /**
         * An int amount that is 0 when the caller leaves it unset.
         */
        public int point;// 积分数使用量
        public boolean isPayToHotel;// 是否到店支付
        public int EnumPaymentType;
        public String androidPay; //Android Pay token
        public int totalStages;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.PayTogether;
    }

    public PayTogetherParameter parameter = new PayTogetherParameter();

}
