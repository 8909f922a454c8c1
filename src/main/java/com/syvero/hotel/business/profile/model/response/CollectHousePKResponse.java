package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class CollectHousePKResponse extends AbsSyveRoResponse<CollectHousePKResponse.HousePKContent> {

    public HousePKContent content;

    @Override
    public Object getContent() {
        return content;
    }


    public static class ContractItems implements Serializable {
        public String label;
        public String title;
        public String subTitle;
        public boolean line;
    }

    public static class ContrastItem implements Serializable {
    }

    public static class HouseContractVo implements Serializable {
        public int houseId;
        public String houseInfo;
    }

    public static class HousePKContent implements Serializable {
        public List houseContrastVo;
        public List searchOrderListVo;
        public List contrastItem;
        public List unCanSale;
    }

    public static class SearchOrderListVo implements Serializable {
        public List houseIds;
        public int searchOrderItemId;
        public String searchOrderItemName;
        public String defaultKey;
    }
}
