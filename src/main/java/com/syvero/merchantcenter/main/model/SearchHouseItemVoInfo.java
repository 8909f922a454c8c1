/*
 * Holds one unit row of a search result list as public fields, and orders rows for sorting through
 * compareTo. Each method first reads the shared static $flashChange; when it is set, the call and
 * its arguments go to that object's _access$dispatch with a method signature string, and its
 * return value is used instead of the local body. compareTo ranks rows by finalPrice, by the
 * 0x4000 bit of unitAdditionalFeature and by the static isBookedUp check. updatePrice rewrites
 * finalPrice and other price fields from a UnitPriceModel. Equality and hashing rest on unitId
 * alone.
 */
package com.syvero.merchantcenter.main.model;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.SalesBadge;
import com.syvero.hotel.model.PriceTip;
import com.syvero.hotel.model.Style;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.UnitFacility;

import unnamed.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: SearchHouseItemVoInfo
 * Fuction:搜索房屋列表项item
 */
public class SearchHouseItemVoInfo implements Serializable, Comparable {

    public static final long serialVersionUID = -3311123791491466414L;
    /**
     * Shared by every instance and method of the class. It is volatile, so a value set on one
     * thread is seen by the others, and when it is non-null it replaces each method body below.
     */
    public static transient volatile FlashChange $flashChange;
    //房屋ID
    public long unitId;
    //房屋名称
    public String unitName;
    //房屋编号
    public long unitID;
    //房屋总概，如普通房 1室 1厅 1厨 1卫 45平
    public String unitSummary;
    //床组描述
    public String bedSummary;
    //房屋默认图片
    public String defaultPicture;
    //房屋默认图片URL
    public String defaultPictureURL;
    //房屋图片集合
    public List<String> pictureList;
    //酒店客房名集合
    public List<TextItem> unitSummeries;
    //房屋标签集合，如商务出行
    public List<TagVoInfo> unitTags;
    //床位描述集合
    public List<String> bedDescriptions;
    //宫殿房房屋摘要集合
    public String palaceHouseSummeries;
    //房屋概要集
    public List<String> unitSimpleIntros;
    //是否可预定
    public boolean allowBooking;
    //无法预定原因
    public String disallowBookingTip;
    //房间类型（1、普通房；2、宫殿房）
    public int productFeature;
    //房屋库存
    public int unitInstanceCount;
    //房间房号
    public String roomCountSummary;
    //房屋最低价
    public float lowestPrice;
    //产品id
    public int productID;
    public int returnType;
    public String tip;
    //房屋是否收藏
    public boolean isFavorite;

    //房屋是否选中
    public boolean isActive;
    public float cashback;
    public String unitInfor;
    //房东姓名
    public String chatName;
    //是否显示房东姓名
    public boolean isChatNameVisible;
    //是否显示IM聊天，false则隐藏
    public boolean isChatVisible;
    public int cityId;
    public String cityName;
    public int unitTagsBitValue;
    //图片数量
    public int pictureCount;
    //是否是中国房东
    public boolean chineseLandlord;
    //房屋评分
    public float commentScore;
    //房屋评论数量
    public int commentCount;
    //房屋视频链接
    public String unitVideoURL;
    //是否是VR720房屋
    public boolean isVR720;
    public double longitude;
    public double latitude;
    public String geoCoordSysType;
    //商圈名称
    public String businessArea;
    //区域名称
    public String districtName;
    //快速预定，取值2时提示“快速订单”
    public int quickBooking;
    //房屋等级
    public int unitLevel;

    //广告房分类
    public int advertUnitType;

    //是否是广告屋
    public boolean adverUnit;

    //视频长度
    public int unitVideoTimeSpan;
    public int distance;

    public boolean hasBreakfast;
    public boolean hasPickUpAir;
    public boolean hasPickUpTrain;
    public boolean hasGift;
    public boolean hasPromotion;

    public String smallPictureUrl;
    public boolean inTns;

    /**
     * Bit flags. Only bit 14 (0x4000) is read here, by compareTo, where a set bit moves a bookable
     * unit ahead of bookable units without it.
     */
    public int unitAdditionalFeature;

    public String promotionPicUrl;

    /**
     * 排序：无价格的排在最后，不可预订的排在后面，
     * 其余按 unitAdditionalFeature 第14位优先，再按最终价格升序
     */
    @Override
    public int compareTo(@NonNull Object another) {
        // Checked before any work, so a set hook fully overrides the ordering below; the same
        // check opens every method in this class.
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("compareTo.(Ljava/lang/Object;)I", this, another)).intValue();
        }
        // The cast throws ClassCastException when another is not a SearchHouseItemVoInfo; @NonNull
        // is only an annotation and performs no check.
        SearchHouseItemVoInfo anotherInfo = (SearchHouseItemVoInfo) another;
        boolean isLeftBackGroundFull = (unitAdditionalFeature & 0x4000) == 0x4000;
        boolean anotherLeftBackGroundFull = (anotherInfo.unitAdditionalFeature & 0x4000) == 0x4000;
        boolean bookedUp = isBookedUp(this);
        boolean anotherBookedUp = isBookedUp(anotherInfo);
        // Rows with no price (zero or negative finalPrice) go last whatever their other fields.
        // Two such rows tie, and a priced row always comes before one without a price.
        if (finalPrice <= 0.0F && anotherInfo.finalPrice <= 0.0F) {
            return 0;
        }
        if (finalPrice <= 0.0F) {
            return 1;
        }
        if (anotherInfo.finalPrice <= 0.0F) {
            return -1;
        }
        // Between two booked-up rows only price counts, in ascending order. For example, 120
        // against 80 gives 1, so the 80 row comes first.
        if (bookedUp && anotherBookedUp) {
            return finalPrice < anotherInfo.finalPrice ? -1 : (finalPrice == anotherInfo.finalPrice ? 0 : 1);
        }
        // When both rows are bookable, the 0x4000 flag decides first and price second. For
        // example, a 200 row with the flag sorts before a 100 row without it, and two flagged rows
        // fall back to price.
        if (!bookedUp && !anotherBookedUp) {
            if (isLeftBackGroundFull && !anotherLeftBackGroundFull) {
                return -1;
            }
            if (!isLeftBackGroundFull && anotherLeftBackGroundFull) {
                return 1;
            }
            return finalPrice < anotherInfo.finalPrice ? -1 : (finalPrice == anotherInfo.finalPrice ? 0 : 1);
        }
        // Exactly one row is booked up at this point, and it goes after the bookable one
        // regardless of price. A booked-up row at 50 still follows a bookable row at 300.
        return bookedUp ? 1 : -1;
    }

    public Style style;

    /**
     * 是否是好房直订
     */
    public boolean great;
    /* 是否是优质房源*/
    public boolean rba;
    public boolean expressBooking;

    /**
     * 最多入住人数
     */
    public int recommendedGuests;

    /**
     * 评论数
     */
    public float commentsCount;

    /**
     * 设置房屋悬挂提示语
     *
     * @param tip 房屋悬挂提示语
     */
    public void setTip(String tip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTip.(Ljava/lang/String;)V", this, tip);
            return;
        }
        this.tip = tip;
    }

    /**
     * 优惠提示信息
     */
    public PriceTip priceTip;

    /**
     * 搜索列表缺省金额
     */
    public String priceMissingText;

    /**
     * 搜索列表金额后缀
     */
    public String priceSuffix;

    /**
     * 设置priceTip
     *
     * @param priceTip
     */
    public void setPriceTip(PriceTip priceTip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPriceTip.(Lcom/syvero/merchantcenter/main/model/PriceTip;)V", this, priceTip);
            return;
        }
        this.priceTip = priceTip;
    }

    /**
     * 最终价格
     */

    public float finalPrice;

    /**
     * 设置finalPrice字段
     *
     * @param finalPrice
     */
    public void setFinalPrice(float finalPrice) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFinalPrice.(F)V", this, new Float(finalPrice));
            return;
        }
        this.finalPrice = finalPrice;
    }

    /**
     * 豪华级别
     */
    public final int UNIT_LEVEL_HAOHUA = 1;

    /**
     * Compares unitLevel with the field value 1. Levels 1, 2 and 3 each match exactly one of the
     * three isLevel methods, and any other value matches none.
     */
    public boolean isLevelHaohua() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isLevelHaohua.()Z", this)).booleanValue();
        }
        return unitLevel == UNIT_LEVEL_HAOHUA;
    }

    /**
     * 精品级别
     */
    public final int UNIT_LEVEL_JINPIN = 2;

    public boolean isLevelJinpin() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isLevelJinpin.()Z", this)).booleanValue();
        }
        return unitLevel == UNIT_LEVEL_JINPIN;
    }

    /**
     * 舒适级别
     */
    public final int UNIT_LEVEL_SHUSHI = 3;

    public boolean isLevelShushi() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isLevelShushi.()Z", this)).booleanValue();
        }
        return unitLevel == UNIT_LEVEL_SHUSHI;
    }

    /**
     * Copies only finalPrice, priceMissingText, productPrice, failType, promotionPicUrl and
     * priceTags from data, and leaves all other fields as they were. data must be non-null because
     * its fields are read without a check. Since compareTo ranks by finalPrice, a list sorted
     * before this call may be out of order after it.
     */
    public void updatePrice(UnitPriceModel data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updatePrice.(Lcom/syvero/merchantcenter/main/model/UnitPriceModel;)V", this, data);
            return;
        }
        this.finalPrice = data.finalPrice;
        this.priceMissingText = data.priceMissingText;
        this.productPrice = data.productPrice;
        this.failType = data.failType;

        //更新房源角标
        this.promotionPicUrl = data.promotionPicUrl;
        // Plain reference assignment, so this row and data share the same list object afterwards.
        this.priceTags = data.priceTags;

    }

    /**
     * 返现比例
     */
    public String specialReturnCashRate;

    /**
     * 人头费
     */
    public float addPeopleAmount;

    /**
     * 房屋原价
     */
    public float productPrice;

    /**
     * 失败类型
     */
    public int failType;

    public float cleaningAmount;
    public String qualityCertification;
    public float memberCashback;
    /**
     * 角标信息列表
     */
    public List<SalesBadge> priceTags;

    /**
     * 是否可快速订(0不可，2可)
     */
    public boolean isQuickBooking() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isQuickBooking.()Z", this)).booleanValue();
        }
        // Only the value 2 counts as quick booking; 0 and any other value return false.
        return quickBooking == 2;
    }

    public float commentTotalScore;

    public boolean active;
    public String activityInfo;
    public String businessTypeName;
    public String checkInDate;
    public String checkOutDate;
    public float displayPrice;
    public String district;
    public int hotelId;
    public String logoURL;
    public String logoUrl;
    public String serviceHotline;
    public String serviceHotlineDescription;
    public List<UnitFacility> unitFacilities;
    public int unitRating;
    public String unitVRURL;

    @Override
    public boolean equals(Object obj) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("equals.(Ljava/lang/Object;)Z", this, obj)).booleanValue();
        }
        // Equality rests on unitId alone, not on unitID or any other field. Two rows for the same
        // unit with different prices are therefore equal.
        if (obj instanceof SearchHouseItemVoInfo) {
            return ((SearchHouseItemVoInfo) obj).unitId == unitId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("hashCode.()I", this)).intValue();
        }
        // Folds the 64-bit unitId into 32 bits by XOR of its two halves, which matches equals. For
        // example, unitId 0x100000002 gives 1 ^ 2 = 3.
        return (int) (unitId ^ (unitId >>> 32));
    }

    // 不可预订且带有不可预订提示时视为满房
    public static boolean isBookedUp(SearchHouseItemVoInfo unitInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isBookedUp.(Lcom/syvero/merchantcenter/main/model/SearchHouseItemVoInfo;)Z", unitInfo)).booleanValue();
        }
        // A null row is never booked up. A row that disallows booking but has an empty tip counts
        // as bookable, so compareTo ranks it with the bookable rows.
        return unitInfo != null && !unitInfo.allowBooking && StringUtils2.isNotEmpty(unitInfo.disallowBookingTip);
    }
}
