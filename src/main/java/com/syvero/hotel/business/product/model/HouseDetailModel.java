package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class HouseDetailModel implements Serializable {
    public long houseId;
    public String productFilter;
    public String checkInRules;
    public List checkinOtherInfo;
    public String lineDescription;
    public boolean preferredPro;
    public String housePicture;
    public String houseName;
    public int unitInstanceCount;
    public String houseContent;
    public String imSummary;
    public String houseCommentSummary;
    public List<UnitFacilityGroupModel> houseFacility;
    public List houseHighLights;
    public String landlordInfo;
    public List houseTags;
    public List houseSummarys;
    public String advertising;
    public String houseAddress;
    public double longitude;
    public double latitude;
    public int geoCoordSysType;
    public int cityTerritoryType;
    public String cityName;
    public String promotionLinks;
    public String condition;
    public int favoriteCount;
    public String houseHot;


    public static class HouseCommentSummaryEntity implements Serializable {
    }

    public static class HousePictureEntity implements Serializable {
    }

    public static class PromotionLinksEntity implements Serializable {
    }
}
