package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.publishhouse.basedata.EnumGroupNode;

import java.util.List;

/**
 * Basics section of a listing: floor area and house type.
 */
public class HouseDetail extends BaseHouseInfo {

    /** Floor area and house type. */
    public static int HOUSE_DETAIL_ITEM_NUM = 2;

    public int grossArea;
    private List<EnumGroupNode> houseTypeEnumGroup;
    /** 0 once the section was submitted. */
    public int status;
    /** 1 for a whole-house listing, 2 for a single room. */
    private int houseResource;

    public int getHouseResource() {
        return houseResource;
    }

    public List<EnumGroupNode> getHouseTypeEnumGroup() {
        return houseTypeEnumGroup;
    }

    public boolean isCommited() {
        return status == 0;
    }

    @Override
    public int getCompleteNum() {
        return (grossArea > 0 ? 1 : 0) + (houseTypeEnumGroup != null && !houseTypeEnumGroup.isEmpty() ? 1 : 0);
    }

    @Override
    public int getTotalNum() {
        return HOUSE_DETAIL_ITEM_NUM;
    }
}
