/*
 * A serializable list entry for one unit: identity, location, pictures, prices, comment stats,
 * tags, booking flags and preloaded detail models. updatePrice copies a fresh price result over
 * the price fields. compareTo orders units by price, booking block and the 0x4000 feature bit, and
 * equals compares units by unitId alone. Several values appear twice under differently cased names
 * (unitID and unitId, logoURL and logoUrl, commentsCount and commentCount).
 */
package com.syvero.hotel.model;

import androidx.annotation.NonNull;

import search.BookingChecker;

import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.model.PreloadDetailModel;
import com.syvero.hotel.find.m.model.ImageVo;

import java.io.Serializable;
import java.util.List;

/**
 * 单位摘要
 */
public class unitBrief implements Serializable, Comparable {
    public static final long serialVersionUID = -2956958689914327510L;

    public String address;        //地址
    public String businessArea;        //商圈
    public long unitID;              //unitID
    public long unitId;                //unit ID
    public String logoURL; // 头像
    public String logoUrl; // 头像
    public String unitName;        //UnitName
    public String businessTypeName;      //业务类型名
    public float lowestPrice;        //最低价
    public float commentsCount;   //用户评论数
    public int commentCount;   //用户评论数
    public float commentTotalScore;    //单位评论总分
    public int unitRating;        //评价
    public String promoText;  //单位促销信息
    public String activityInfo;
    public String unitVideoURL;      //单位视频链接
    public int unitVideoTimeSpan;    //单位视频时间长度
    public String unitVRURL;        //单位VR链接
    public int unitInstanceCount;     //单位房型数
    public double longitude;         //经度
    public double latitude;          //纬度
    public String geoCoordSysType;   //经纬度坐标系类型
    public int hotelId;        //关联酒店ID
    public float memberCashback;      //此单位价格会员返现
    public float cashback;      //此单位价格返现
    public String district;          //单位所在区 District
    public String serviceHotline;     //服务热线
    public String serviceHotlineDescription;     //服务热线
    public List<String> unitSimpleIntros;         //Unit简单介绍
    public String unitInfor;
    public String bedSummary;
    public String roomCountSummary;
    public String unitSummary;
    public String qualityCertification;
    public List<UnitFacility> unitFacilities;
    public List<TextItem> unitSummeries;
    public List<String> pictureList;
    public List<String> bedDescriptions;
    public boolean isActive;
    public String chatName;
    public String defaultPictureURL;
    public String checkInDate;
    public String checkOutDate;
    public int quickBooking;  //快速预订
    public boolean isFavorite;
    public int failType;
    public String promotionPicUrl;
    public boolean allowBooking;
    public int productID;
    public int advertUnitType;
    public boolean isRecommend;
    public float finalPrice;
    public String productPriceConstract;
    public float productPrice;
    public String urgencyTip;
    public String tip;
    public String priceSuffix;
    public boolean isChatVisible;
    public boolean isChatNameVisible;
    public boolean isCollection;
    public String disallowBookingTip;
    public boolean adverUnit;
    public int unitTagsBitValue;
    public String specialReturnCashRate;
    public float displayPrice;
    //新版列表样式
    public String defaultPicture;
    public String smallPictureUrl;
    /**
     * These are instance finals, not static ones, and the three isLevel methods compare unitLevel
     * against them. Any other unitLevel value, 0 included, makes all three methods return false.
     */
    public final int UNIT_LEVEL_HAOHUA = 1;
    public final int UNIT_LEVEL_JINPIN = 2;
    public final int UNIT_LEVEL_SHUSHI = 3;
    public int unitLevel;

    public PriceTip priceTip;

    public boolean displayOrigionPrice;

    public String summeryLabel;
    public String coverLabel;
    public boolean expressBooking;
    public HouseListTagImageVo houseListTagImage;
    public ImageVo houseImage;
    public int recommendedGuests;
    public GradientBadge topListTag;//列表顶部标签
    public List<BadgeModel> houseTags;
    public List<BadgeModel> priceTags;
    public GradientBadge priceTipBadge;

    public int finalPriceDisplayType;

    public boolean inTns;
    public boolean active;
    public String palaceHouseSummeries;
    public boolean hasGift;
    public boolean hasPromotion;
    public boolean hasBreakfast;
    public int pictureCount;
    public boolean hasPickUpAir;
    public boolean hasPickUpTrain;
    public float commentScore;
    public boolean isVR720;
    public PreloadDetailModel preloadDetail;
    public HouseDetailModel preloadHouse;
    public Style style;
    public String priceMissingText;
    public boolean showHouseVR;
    public boolean rba;
    public boolean chineseLandlord;
    public boolean great;
    public boolean showHouseVideo;
    public String landlordLevelUrl;
    public int productFeature;
    public int returnType;
    public int unitAdditionalFeature;

    /**
     * Only tip, priceTip and finalPrice have setters. All fields are public, so a direct write
     * reaches the same state.
     */
    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setPriceTip(PriceTip priceTip) {
        this.priceTip = priceTip;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public boolean isLevelHaohua() {
        return unitLevel == UNIT_LEVEL_HAOHUA;
    }

    public boolean isLevelJinpin() {
        return unitLevel == UNIT_LEVEL_JINPIN;
    }

    public boolean isLevelShushi() {
        return unitLevel == UNIT_LEVEL_SHUSHI;
    }

    /**
     * Overwrites only these six fields from the model. Other price fields, such as displayPrice,
     * productPriceConstract and priceTip, keep their old values. A null model throws
     * NullPointerException.
     */
    public void updatePrice(UnitPriceModel model) {
        finalPrice = model.finalPrice;
        priceMissingText = model.priceMissingText;
        productPrice = model.productPrice;
        failType = model.failType;
        promotionPicUrl = model.promotionPicUrl;
        priceTags = model.priceTags;
    }

    /**
     * Only the value 2 counts as quick booking. 0, 1 or any other value returns false.
     */
    public boolean isQuickBooking() {
        return quickBooking == 2;
    }

    /**
     * Sorts in tiers. Units with a positive finalPrice come before those with zero or a negative
     * price. Among priced units, unblocked ones come before blocked ones. Among unblocked units,
     * those with bit 0x4000 of unitAdditionalFeature come first. Within a tier, ties fall back to
     * ascending finalPrice.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        // The cast is not checked, so comparing with an object that is not a unitBrief throws
        // ClassCastException.
        unitBrief b = (unitBrief) another;
        // Tests bit 0x4000 alone. For example, 0x4001 has the bit and 0x3FFF does not.
        boolean a1 = (this.unitAdditionalFeature & 0x4000) == 0x4000;
        boolean b1 = (b.unitAdditionalFeature & 0x4000) == 0x4000;
        // BookingChecker reports the blocked state of both units before any branch runs, even when
        // the price checks below return first.
        boolean block1 = BookingChecker.isBookingBlocked(this);
        boolean block2 = BookingChecker.isBookingBlocked(b);

        // Two unpriced units compare equal. Otherwise the unpriced unit sorts last. For example,
        // this at 0 against 199 returns 1, which places this after the other unit.
        if (this.finalPrice <= 0 && b.finalPrice <= 0) {
            return 0;
        }
        if (this.finalPrice <= 0) {
            return 1;
        }
        if (b.finalPrice <= 0) {
            return -1;
        }

        // 都已经约满才比较价格
        if (block1 && block2) {
            if (this.finalPrice < b.finalPrice) {
                return -1;
            } else if (this.finalPrice == b.finalPrice) {
                return 0;
            } else {
                return 1;
            }
        }

        // 不是都已约满
        if (block1 || block2) {
            // When exactly one unit is blocked, it goes after the other whatever the prices. A
            // blocked unit at 100 sorts after an unblocked one at 500.
            if (block1) {
                return 1;
            } else {
                return -1;
            }

        }
        // 都不是已约满

        if (a1 && !b1) {
            return -1;
        } else if (a1 && b1) {
            // 都有，则按照价格进行比较
            if (this.finalPrice < b.finalPrice) {
                return -1;
            } else if (this.finalPrice == b.finalPrice) {
                return 0;
            } else {
                return 1;
            }
        } else if (!a1 && b1) {
            return 1;
        } else {
            // Neither unit has the bit, so ascending price alone decides the order.
            if (this.finalPrice < b.finalPrice) {
                return -1;
            } else if (this.finalPrice == b.finalPrice) {
                return 0;
            } else {
                return 1;
            }
        }
    }


    @Override
    public boolean equals(Object o) {

        // Only unitId decides equality. unitID and every other field are ignored, and null or
        // another type returns false.
        if (o instanceof unitBrief) {
            unitBrief bufo = (unitBrief) o;
            return !(bufo.unitId != this.unitId);
        }
        return false;
    }

}
