/*
 * Reply whose getContent returns content as received. ContactLandlordData splits into a hotline
 * part and an IM part, and the IM part nests a short summary of the house. Each of the four nested
 * types implements Serializable.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * How to reach a unit's landlord: the service hotline and the IM summary, either may be null.
 */
public class GetContactLandlordInfoResponse extends AbsSyveRoResponse<GetContactLandlordInfoResponse.ContactLandlordData> {
    public static final long serialVersionUID = 1L;

    public GetContactLandlordInfoResponse.ContactLandlordData content;

    @Override
    public GetContactLandlordInfoResponse.ContactLandlordData getContent() {
        return content;
    }

    public static class ContactLandlordData implements Serializable {
        public ServiceHotlineSummaryVo serviceHotlineSummary;
        public IMSummaryVo imSummary;
    }

    public static class ServiceHotlineSummaryVo implements Serializable {
        public String realTimeServiceHotlinePattern;
        public String servicehotlinetip;
        public String phone400Tip;
        public String phone400;
    }

    public static class IMSummaryVo implements Serializable {
        /**
         * The chat is identified twice: chatID as a number and newChatId as a string.
         */
        public long chatID;
        public String newChatId;
        public HouseSummaryVo houseSummary;
    }

    public static class HouseSummaryVo implements Serializable {
        public String houseName;
        public String unitDetailURL;
        public String defaultPictureURL;
        public String houseTypeName;
        /**
         * The number of guests the house is recommended for; an int, so it reads 0 when unset.
         */
        public int recommendedGuests;
    }
}
