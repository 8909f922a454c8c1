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

    /** 1 when the host does not live in the unit, 2 when the guest lives with the host. */
    public int hostTogether;
    public int recommendedGuests;
    /** The bed group of an independent room (houseResource 2). */
    public HouseBedRoomInfo houseBedRoomInfo;
    /** The bedrooms of a whole unit (houseResource 1), each with its beds. */
    private List<HouseBedRoomInfo> houseBedRoomInfos;
    private List<HouseBedInfoViewModel> houseBedInfos;
    private int rentSingleRoomArea;
    private int instanceCount;
    /** True once the listing was approved: rent style, room type and instance count are locked. */
    private boolean disableModifyInstanceCount;
    private int enumHouseType;
    private int enumScenicFeature;
    private String houseGuid;
    private transient String localHouseTypeName;
    private transient String localHouseFeatureName;
    private transient int localHouseSuitNumber;
    private transient int localHouseMaxNumber;

    public void setHouseResource(int houseResource) {
        this.houseResource = houseResource;
    }

    public void setHouseTypeEnumGroup(List<EnumGroupNode> houseTypeEnumGroup) {
        this.houseTypeEnumGroup = houseTypeEnumGroup;
    }

    public int getGrossArea() {
        return grossArea;
    }

    public void setGrossArea(int grossArea) {
        this.grossArea = grossArea;
    }

    public int getRentSingleRoomArea() {
        return rentSingleRoomArea;
    }

    public void setRentSingleRoomArea(int rentSingleRoomArea) {
        this.rentSingleRoomArea = rentSingleRoomArea;
    }

    public int getInstanceCount() {
        return instanceCount;
    }

    public void setInstanceCount(int instanceCount) {
        this.instanceCount = instanceCount;
    }

    public boolean isDisableModifyInstanceCount() {
        return disableModifyInstanceCount;
    }

    public List<HouseBedRoomInfo> getHouseBedRoomInfos() {
        return houseBedRoomInfos;
    }

    public void setHouseBedRoomInfos(List<HouseBedRoomInfo> houseBedRoomInfos) {
        this.houseBedRoomInfos = houseBedRoomInfos;
    }

    public List<HouseBedInfoViewModel> getHouseBedInfos() {
        return houseBedInfos;
    }

    public int getEnumHouseType() {
        return enumHouseType;
    }

    public void setEnumHouseType(int enumHouseType) {
        this.enumHouseType = enumHouseType;
    }

    public int getEnumScenicFeature() {
        return enumScenicFeature;
    }

    public void setEnumScenicFeature(int enumScenicFeature) {
        this.enumScenicFeature = enumScenicFeature;
    }

    public String getHouseGuid() {
        return houseGuid;
    }

    public void setHouseGuid(String houseGuid) {
        this.houseGuid = houseGuid;
    }

    public String getLocalHouseTypeName() {
        return localHouseTypeName;
    }

    public void setLocalHouseTypeName(String localHouseTypeName) {
        this.localHouseTypeName = localHouseTypeName;
    }

    public String getLocalHouseFeatureName() {
        return localHouseFeatureName;
    }

    public void setLocalHouseFeatureName(String localHouseFeatureName) {
        this.localHouseFeatureName = localHouseFeatureName;
    }

    public int getLocalHouseSuitNumber() {
        return localHouseSuitNumber;
    }

    public void setLocalHouseSuitNumber(int localHouseSuitNumber) {
        this.localHouseSuitNumber = localHouseSuitNumber;
    }

    /** The most guests the beds allow; 0 while no bed is chosen. */
    public int getLocalHouseMaxNumber() {
        return localHouseMaxNumber;
    }

    public void setLocalHouseMaxNumber(int localHouseMaxNumber) {
        this.localHouseMaxNumber = localHouseMaxNumber;
    }
}
