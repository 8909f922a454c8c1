package com.syvero.hotel.dal;

import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.hotel.model.UserSummaryInfo;

/**
 * A TMSV function reply: errorCode 0 is success; subclasses add their content.
 */
public class response {
    public int errorCode;
    public String errorMessage;

    public static class GetUserSummaryInfoResponse extends response {
        public UserSummaryContent content;
    }

    public static class UserSummaryContent {
        public UserSummaryInfo userSummary;
    }

    public static class GetOrderSummaryInfoResponse extends response {
        public OrderSummaryInfo content;
    }

    public static class GetCustomerCardInfoResponse extends response {
        public CustomerCardInfo content;
    }
}
