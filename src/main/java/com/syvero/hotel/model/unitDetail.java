/*
 * Serializable record of one unit's details, filled field by field with no checks.
 * maxCheckInPersonCount adds two of its int fields. The two picture lookups read pictureList with
 * bounds checks, so a null list or a bad position gives -1 or null instead of throwing.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class unitDetail implements Serializable {
    public boolean tnsUnit;

    /** Most guests the house takes: the recommended number plus the extra beds. */
    public int maxCheckInPersonCount() {
        // Plain int addition: 4 recommended guests and 2 extra beds give 6. Neither value is
        // checked, so a negative field lowers the sum.
        return recommendedGuests + extraBedLimit;
    }

    /**
     * A long id kept apart from the int unitId below; getUnitId reads unitId, not this field.
     */
    public long unitID;
    public String idTypeInfo;
    public String name;
    public String officerTypeInfo;
    public String passportTypeInfo;
    public String familyName;
    public String firstName;
    public String birthDay;
    public int sexType;
    public String unitName;
    public int minPeopleLimit;
    public int unitSourceType;
    public int recommendedGuests;
    public int extraBedLimit;
    public String defaultPictureURL;
    public int unitId;
    public boolean landlord;
    public String priceDetail;
    public boolean isExempteDeposit;
    public float onlineDeposit;
    public String exempteDepositDes;
    public boolean isRemark;
    public String cityName;
    public boolean supportFullPrepay;
    public String style;
    public int unitAdditionalFeature;
    public int hotelAdditionalFeature;
    public String unitSimpleIntro;
    public int bedCount;
    public String bedDescriptions;
    public String grossArea;
    public String roomCountSummary;
    public boolean isCookEnabled;
    public boolean isWifiEnabled;
    public List<HyperLinkViewMode> cameraLinks;
    /**
     * A raw List: the element type is not declared, so readers must cast each element.
     */
    public List featureTagList;
    public int unitInstanceCount;
    public unitCommentSummary unitCommentSummary;
    public String shareUrl;
    public List<UnitFacility> unitFacilitiesFixed;
    public List<UnitService_V57> unitServices;
    public List<UnitService_V57> unitCheckInRules;
    public List<UnitCheckRuleIntro> unitCheckInRuleIntros;
    public String shenBianApiUrl;
    public double latitude;
    public double longitude;
    /**
     * Raw Lists like featureTagList, with undeclared element types.
     */
    public List similarUnits;
    public List otherUnitsOfHotel;
    public int businessType;
    public String landlordInfo;
    public String unitHighLights;
    public String hotelCreditIntros;
    public String bottomBanner;
    /**
     * Read by the picture accessors below; it may be null, which they handle.
     */
    public List<picture> pictureList;
    public HyperLinkViewMode promotionLink;
    public String introduction;
    public String unitAddressMaskTip;
    public String address;
    public String rq;
    public String frontOfficeList;
    /**
     * Another raw List with an undeclared element type.
     */
    public List pictureGroups;
    public String albumLink;
    public String promotionLinkOfProduct;
    public int cityID;
    public String houseTypeName;
    public int enumCooperationMode_2;
    public Surrounding surrounding;
    public String hotelPrompt;
    public String hotelRemarks;
    public String district;
    public String subDistrict;
    public boolean isSweetomeHotel;

    public int getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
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

    public boolean isLandlord() {
        return landlord;
    }

    /** The album group of the picture at {@code position}, or -1. */
    public int getPictureGroupIndex(int position) {
        // The && chain runs left to right, so size() is never called on a null list. With three
        // pictures, position 2 gives the third picture's groupIndex and position 3 gives -1.
        return pictureList != null && position >= 0 && position < pictureList.size() ? pictureList.get(position).groupIndex : -1;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it change this object.
     */
    public List<picture> getPictureList() {
        return pictureList;
    }

    /** The title of the picture at {@code position}, or null. */
    public String getPictureItemTitle(int position) {
        // A picture whose own title is null also gives null, so callers can't tell that from a bad
        // position or a missing list.
        return pictureList != null && position >= 0 && position < pictureList.size() ? pictureList.get(position).title : null;
    }


    /**
     * Nested serializable item of a key, a float value, a date string and a float amount, with
     * public fields and no logic.
     */
    public static class PriceItem implements Serializable {
        public String Key;
        public float Value;
        public String Date;
        public float Amount;
    }
}
