package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class UnitDetailModel implements Serializable {
    public String unitName;
    public com.syvero.hotel.model.unitCommentSummary unitCommentSummary;
    public int unitId;
    public int unitStatus;
    public java.util.List<com.syvero.hotel.model.Picture> pictureList;
    public int unitInstanceCount;
    public List<com.syvero.hotel.model.HyperLinkViewMode> promotionLinks;
    public String unitVideoURL;
    public List<unitBrief> similarUnits;
    public List<unitBrief> otherUnitsOfHotel;
    public int businessType;
    public java.util.List<UnitFacilityGroupModel> unitFacilityGroups;
    public String maxPicUrl;
    public int recommendedGuests;
    public int unitSourceType;
    public String defaultPictureURL;
    public String checkinOtherInfo;
    public int cityId;
    public IMSummaryModel imSummary;
    public ShareSetting shareSetting;
    public LandlordInfo landlordInfo;
    public String houseTypeName;
    public int currentFollowNum;
    public String mapUrl;
    public String geoCoordSysType;
    public int enumCoordinate;
    public String cityName;
    public List<BriefIntroductionModel> unitTrafficInfos;
    public double latitude;
    public double longitude;
    public List<UnitCheckinSpecialIntroAndFeeGroupModel> unitCheckInSpecialIntroAndFeeGroups;
    public String businessTypeName;
    public String introduction;
    public String introductionTransDes;
    public String translatedIntroduction;
    public List<String> featureTagList;
    public List<LeaderBoardItemModel> leaderBoards;
    public List<String> unitHighLights;
    public String surroundingIntroduction;
    public boolean trans;

    public String getUnitName() {
        return unitName;
    }

    public com.syvero.hotel.model.unitCommentSummary getUnitCommentSummary() {
        return unitCommentSummary;
    }

    public int getUnitId() {
        return unitId;
    }

    public java.util.List<com.syvero.hotel.model.Picture> getPictureList() {
        return pictureList;
    }

    public int getUnitInstanceCount() {
        return unitInstanceCount;
    }

    public List<com.syvero.hotel.model.HyperLinkViewMode> getPromotionLinks() {
        return promotionLinks;
    }

    public String getUnitVideoURL() {
        return unitVideoURL;
    }

    public List<unitBrief> getSimilarUnits() {
        return similarUnits;
    }

    public List<unitBrief> getOtherUnitsOfHotel() {
        return otherUnitsOfHotel;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getRecommendedGuests() {
        return recommendedGuests;
    }

    public int getUnitSourceType() {
        return unitSourceType;
    }

    public String getDefaultPictureURL() {
        return defaultPictureURL;
    }

    public String getCheckinOtherInfo() {
        return checkinOtherInfo;
    }

    public int getCityId() {
        return cityId;
    }

    public IMSummaryModel getImSummary() {
        return imSummary;
    }

    public ShareSetting getShareSetting() {
        return shareSetting;
    }

    public LandlordInfo getLandlordInfo() {
        return landlordInfo;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public int getCurrentFollowNum() {
        return currentFollowNum;
    }

    public String getGeoCoordSysType() {
        return geoCoordSysType;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public java.util.List<UnitFacilityGroupModel> getUnitFacilityGroups() {
        return unitFacilityGroups;
    }

    public List<UnitCheckinSpecialIntroAndFeeGroupModel> getUnitCheckInSpecialIntroAndFeeGroups() {
        return unitCheckInSpecialIntroAndFeeGroups;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIntroductionTransDes() {
        return introductionTransDes;
    }

    public String getTranslatedIntroduction() {
        return translatedIntroduction;
    }

    public List<String> getFeatureTagList() {
        return featureTagList;
    }

    public List<LeaderBoardItemModel> getLeaderBoards() {
        return leaderBoards;
    }

    public List<String> getUnitHighLights() {
        return unitHighLights;
    }

    public String getSurroundingIntroduction() {
        return surroundingIntroduction;
    }

    public boolean isTrans() {
        return trans;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUnitFacilityGroups(java.util.List<UnitFacilityGroupModel> unitFacilityGroups) {
        this.unitFacilityGroups = unitFacilityGroups;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitCommentSummary(com.syvero.hotel.model.unitCommentSummary unitCommentSummary) {
        this.unitCommentSummary = unitCommentSummary;
    }

    public void setTrans(boolean trans) {
        this.trans = trans;
    }


    /** The landlord of the house: who they are, how the guest reaches them (chat, hotline). */
    public static class LandlordInfo implements Serializable {
        public long hostID;
        public int chatType;
        public String serviceHotline;
        public String serviceHotlineDescription;
        public String serviceHotlineTip;
        /** The hotline's number pattern for a real-time (virtual) number; empty when there is none. */
        public String realTimeServiceHotlinePattern;
    }
}
