package com.syvero.hotel.model;

import com.syvero.hotel.dal.response;

import java.util.List;

/** The GetOrderTips reply: the housekeeper tips, one per current order of the user. */
public class GetOrderTips {

    public static class GetOrderTipsContent {
        public List<OrderTips> list;

        public List<OrderTips> getList() {
            return list;
        }
    }

    public static class GetOrderTipsResponse extends response {
        public GetOrderTipsContent content;
    }
}
