/*
 * Serializable detail of one house: filter, check-in rules, pictures and videos, facilities,
 * comment summary, landlord, tags, address and coordinates, city, promotions and favorites. Its
 * fields are public and filled directly, and nested types group the pictures, facilities, comment
 * scores and promotion links.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class HouseDetailModel implements Serializable {
    public long houseId;
    public ProductFilterModel productFilter;
    public List<CheckInRuleModel> checkInRules;
    /**
     * The other check-in information reuses the rule model, so both lists share one element type.
     */
    public List<CheckInRuleModel> checkinOtherInfo;
    public com.syvero.hotel.model.ProductModel.TitleIntroductionVo lineDescription;
    public boolean preferredPro;
    public HousePictureEntity housePicture;
    public String houseName;
    public int unitInstanceCount;
    public String houseContent;
    /**
     * Held as a plain String here, unlike the IMSummaryVo that AppHotelData uses.
     */
    public String imSummary;
    public HouseCommentSummaryEntity houseCommentSummary;
    public HouseFacilityEntity houseFacility;
    /**
     * This list, houseTags and houseSummarys are raw Lists, so readers must cast their elements.
     */
    public List houseHighLights;
    public com.syvero.hotel.model.LandlordInfo landlordInfo;
    public List houseTags;
    public List houseSummarys;
    public com.syvero.hotel.business.product.home.model.AdvertisingVo advertising;
    public String houseAddress;
    public double longitude;
    public double latitude;
    public int geoCoordSysType;
    public int cityTerritoryType;
    public String cityName;
    /**
     * promotionLinks is a String, not a PromotionLinksEntity, and the nested type is not parsed
     * from it here.
     */
    public String promotionLinks;
    public String condition;
    public int favoriteCount;
    public String houseHot;


    public static class HouseCommentSummaryEntity implements Serializable {
        public int totalCount;
        /**
         * The scores are boxed Float, so an absent score can be null, and unboxing it throws a
         * NullPointerException.
         */
        public Float overall;
        public Float cleanliness;
        public Float traffic;
        public Float services;
        public Float houseDecoration;
        public String scoreTitle;
        public com.syvero.hotel.model.CommentTrend commentTrend;
    }

    /** The house's facilities, in groups. */
    public static class HouseFacilityEntity implements Serializable {
        public List<UnitFacilityGroupModel> houseFacilitys;
        /** The house's special services, shown in a row above the groups. */
        public List<com.syvero.hotel.model.UnitFacility> specialFacilitys;
    }

    public static class HousePictureEntity implements Serializable {
        public String houseVideoURL;
        public int houseVideoTimeSpan;
        public String houseVRURL;
        /**
         * Declared as ArrayList rather than List, so only an ArrayList can be assigned.
         */
        public java.util.ArrayList<com.syvero.hotel.model.Picture> housePics;
        public List<HouseVideoModel> houseVideos;
        public String defaultPictureURL;
        /**
         * Stored apart from housePics and not derived from its size here.
         */
        public int picCount;
        public List<PreferredProPicsEntity> preferredProPics;

        /** A group of the landlord's chosen pictures. */
        public static class PreferredProPicsEntity implements Serializable {
            public String title;
            public List<com.syvero.hotel.model.Picture> pictures;
        }
    }

    public static class PromotionLinksEntity implements Serializable {
        public String title;
        public String text;
        public String navigateUrlText;
        public String navigateUrlTextColor;
        public String navigateUrl;
        public String backColor;
        public String icon;
        public String titleColor;
        public String titleBackGroundColor;
        public String textColor;
        public int timeStamp;
        /**
         * enabled is a String, not a boolean, so it must be read as text.
         */
        public String enabled;
        public int goClientType;
        public String promotion;
    }
}
