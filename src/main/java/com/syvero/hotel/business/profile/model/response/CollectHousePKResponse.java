package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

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

    /** One row of the comparison: its key (into each house's items) and its name. */
    public static class ContrastItem implements Serializable {
        public String contrastItemKey;
        public String contrastItemName;
    }

    public static class HouseContractVo implements Serializable {
        public int houseId;
        public HouseInfo houseInfo;
        /** The house's value of each row, by the row's contrastItemKey. */
        public Map<String, ContractItems> houseConstractItems;
    }

    /** The house's header in the comparison: picture, name, certification, and whether it can be booked. */
    public static class HouseInfo implements Serializable {
        public long houseId;
        public long productId;
        public String houseName;
        public String defaultPictureURL;
        public String qualityCertification;
        public boolean canBook;
        public String activityInfo;
    }

    public static class HousePKContent implements Serializable {
        public List<HouseContractVo> houseContrastVo;
        public List<SearchOrderListVo> searchOrderListVo;
        public List<ContrastItem> contrastItem;
        public List<Long> unCanSale;
    }

    public static class SearchOrderListVo implements Serializable {
        public List<Long> houseIds;
        public int searchOrderItemId;
        public String searchOrderItemName;
        public String defaultKey;
        /** Whether this order is the one selected when the comparison opens. */
        public boolean show;
    }
}
