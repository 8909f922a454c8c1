package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request params for EnumRequestType.BindPrepayCard: the card's number and password, with the
 * owner's name, ID and mobile when the server asks for them.
 */
public class BindPrepayCardParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.BindPrepayCard;
    }

    public static class Params {
        public String cardNumber;
        public String cardPwd;
        public String ownerName;
        public int IDType;
        public String IDNumber;
        public String mobile;
    }
}
