/*
 * Builds the rows of a step-by-step publishing navigation list. Each row is a PostNavItem with a
 * section id from the constants below, a title and subtitle taken from Android string resources,
 * and a count of completed items against a total. getNavListItems reads the section objects from a
 * HouseViewContent in a fixed order: location, detail, feature, facility, explain, then price. It
 * hands the detail, feature and price rows to dealHouseDetailsSubtitle, dealHouseDescSubtitle and
 * getPriceItem. Most rows show the entered data as the subtitle only when the complete count
 * equals the total, and a default resource string otherwise. isComplete applies the same equality
 * to a row's stored counts.
 */
package com.syvero.publishhouse.model.response;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvero.publishhouse.R;
import com.syvero.publishhouse.basedata.EnumGroupNode;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostNavItem implements Serializable {

    /**
     * Section ids stored in id. getNavListItems uses LOCATION through EXPLAIN and PRICE, and
     * getIdentityItem uses IDENTITY.
     */
    public static final int LOCATION = 1;
    public static final int DETAIL = 2;
    public static final int FEATURE = 3;
    public static final int FACILITY = 4;
    public static final int EXPLAIN = 5;
    public static final int IDENTITY = 6;
    public static final int PRICE = 7;
    public static final int SURROUNDING = 8;
    public static final int IMAGE = 9;
    public static final int PATH = 10;

    public int id;
    /**
     * The five-argument constructor leaves both icon resources at 0.
     */
    public int iconRes;
    public int iconEnableRes;
    public String title;
    public String subtitle;
    /**
     * Progress pair for the row. isComplete treats the row as done only when the two values are
     * equal.
     */
    public int completeItemNum;
    public int totalItemNum;
    /**
     * Starts as true for every new row, and only setActive changes it here.
     */
    public boolean isActive = true;
    public String qStatus;

    public PostNavItem() {

    }

    public PostNavItem(int id, int iconRes, int iconEnableRes, String title, String subtitle, int completeItemNum, int totalItemNum) {
        this.id = id;
        this.iconRes = iconRes;
        this.iconEnableRes = iconEnableRes;
        this.title = title;
        this.subtitle = subtitle;
        this.completeItemNum = completeItemNum;
        this.totalItemNum = totalItemNum;
    }

    /**
     * Delegates to the full constructor with both icon resources set to 0.
     */
    public PostNavItem(int id, String title, String subtitle, int completeItemNum, int totalItemNum) {
        this(id, 0, 0, title, subtitle, completeItemNum, totalItemNum);
    }

    public static final long serialVersionUID = -2271179971610533655L;

    public String getqStatus() {
        return qStatus;
    }

    public void setqStatus(String qStatus) {
        this.qStatus = qStatus;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconEnableRes() {
        return iconEnableRes;
    }

    public void setIconEnableRes(int iconEnableRes) {
        this.iconEnableRes = iconEnableRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getCompleteItemNum() {
        return completeItemNum;
    }

    public void setCompleteItemNum(int completeItemNum) {
        this.completeItemNum = completeItemNum;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    /**
     * Builds or refreshes the feature row. A null characteristic object gives a count of 0 and the
     * default subtitle. When the complete count equals HOUSE_DESCRIPTION_ITEM_NUM, the subtitle is
     * the object's name. If an existing item is passed in, only its subtitle and count are updated
     * in place and the same object is returned, keeping its title, icons and total. If null is
     * passed, a new FEATURE row is created.
     */
    public static PostNavItem dealHouseDescSubtitle(Context mContext, HouseViewContent houseViewContent, PostNavItem houseFeatureNavItem) {
        String houseFeatureSubtitle;
        HouseDescriptionVo houseCharacteristicVo = houseViewContent.getHouseCharacteristicVo();
        boolean isHouseFeatureComplete;
        int houseFeatureCompleteNum;
        if (houseCharacteristicVo == null) {
            isHouseFeatureComplete = false;
            houseFeatureCompleteNum = 0;
        } else {
            //feature
            isHouseFeatureComplete = houseCharacteristicVo.getCompleteNum() == HouseDescriptionVo.HOUSE_DESCRIPTION_ITEM_NUM;
            houseFeatureCompleteNum = houseCharacteristicVo.getCompleteNum();
        }
        // name is read only when isHouseFeatureComplete is true, and that cannot happen when the
        // characteristic object is null.
        houseFeatureSubtitle = isHouseFeatureComplete ? houseCharacteristicVo.name : mContext.getString(R.string.post_nav_item_feature_default_subtitle);
        if (houseFeatureNavItem == null) {
            houseFeatureNavItem = new PostNavItem(FEATURE,
                    mContext.getString(R.string.post_nav_item_feature),
                    houseFeatureSubtitle, houseFeatureCompleteNum, HouseDescriptionVo.HOUSE_DESCRIPTION_ITEM_NUM);
        } else {
            houseFeatureNavItem.setSubtitle(houseFeatureSubtitle);
            houseFeatureNavItem.setCompleteItemNum(houseFeatureCompleteNum);
        }
        return houseFeatureNavItem;
    }

    @NonNull
    public static String dealHouseDetailsSubtitle(Context mContext, HouseDetail houseDetail) {
        String houseDetailSubtitle;
        boolean isHouseDetailComplete = false;

        //detail
        isHouseDetailComplete = houseDetail.getCompleteNum() == HouseDetail.HOUSE_DETAIL_ITEM_NUM;
        // The area and label string is built before the completeness check, so
        // EnumGroupNode.getString runs even when the result is replaced by the default.
        houseDetailSubtitle = houseDetail.grossArea + "平 " + EnumGroupNode.getString(mContext, houseDetail.getHouseTypeEnumGroup());
        houseDetailSubtitle = isHouseDetailComplete ? houseDetailSubtitle : mContext.getString(R.string.post_nav_item_detail_default_subtitle);
        return houseDetailSubtitle;
    }

    //检查查价前置条件
    public boolean isPriceActive(HouseViewContent houseViewContent, boolean haveAddress) {
        // Pricing opens only when position, details, facility and explanation are all committed
        // and an address exists. All four getters are dereferenced here without null checks.
        if (!houseViewContent.getHousePositionVo().isCommited() || !houseViewContent.getHouseDetailsVo().isCommited() || !houseViewContent.getHouseFacilityVo().isCommited() || !houseViewContent.getHouseExplanationVo().isCommited() || !haveAddress) {
            return false;
        }
        return true;
    }

    /**
     * Each call returns a new six-row list. Position, details and explanation are dereferenced
     * without null checks, so the HouseViewContent must supply them.
     */
    public static List<PostNavItem> getNavListItems(Context mContext, HouseViewContent houseViewContent) {
        List<PostNavItem> postNavItemList = new ArrayList<>();

        //location
        HousePosition housePositionVo = houseViewContent.getHousePositionVo();
        // If the position complete count equals HOUSE_LOCATION_ITEM_NUM, the row shows
        // getAddress(). Otherwise it shows the default location text.
        boolean isLocationComplete = housePositionVo.getCompleteNum() == HousePosition.HOUSE_LOCATION_ITEM_NUM;
        PostNavItem locationNavItem = new PostNavItem(LOCATION,
                mContext.getString(R.string.post_nav_item_location),
                isLocationComplete ? housePositionVo.getAddress() : mContext.getString(R.string.post_nav_item_location_default_subtitle),
                housePositionVo.getCompleteNum(), HousePosition.HOUSE_LOCATION_ITEM_NUM);
        postNavItemList.add(locationNavItem);

        //detail
        HouseDetail houseDetailsVo = houseViewContent.getHouseDetailsVo();
        String houseDetailSubtitle = PostNavItem.dealHouseDetailsSubtitle(mContext, houseDetailsVo);
        PostNavItem houseDetailNavItem = new PostNavItem(DETAIL,
                mContext.getString(R.string.post_nav_item_detail),
                houseDetailSubtitle, houseDetailsVo.getCompleteNum(), HouseDetail.HOUSE_DETAIL_ITEM_NUM);
        postNavItemList.add(houseDetailNavItem);

        //feature
        PostNavItem houseFeatureNavItem = dealHouseDescSubtitle(mContext, houseViewContent, null);

        postNavItemList.add(houseFeatureNavItem);

        //facility
        HouseFacilityVo houseFacilityVo = houseViewContent.getHouseFacilityVo();
        boolean isHouseFacilityComplete;
        String houseFacilitySubtitle;
        if (houseFacilityVo == null) {
            isHouseFacilityComplete = false;
        } else {
            isHouseFacilityComplete = houseFacilityVo.getCompleteNum() == HouseFacilityVo.HOUSE_FACILITY_ITEM_NUM;
        }
        // getBriefDesc is reached only on the complete branch, which requires a non-null facility
        // object.
        houseFacilitySubtitle = isHouseFacilityComplete ? houseFacilityVo.getBriefDesc() : mContext.getString(R.string.post_nav_item_facility_default_subtitle);
        houseFacilitySubtitle = isHouseFacilityComplete ? houseFacilitySubtitle : mContext.getString(R.string.post_nav_item_facility_default_subtitle);
        PostNavItem houseFacilityNavItem = new PostNavItem(FACILITY,
                mContext.getString(R.string.post_nav_item_facility),
                houseFacilitySubtitle, houseFacilityVo != null ? houseFacilityVo.getCompleteNum() : 0, HouseFacilityVo.HOUSE_FACILITY_ITEM_NUM);
        postNavItemList.add(houseFacilityNavItem);

        //explain
        ValnoTorInfoModel houseExplanationVo = houseViewContent.getHouseExplanationVo();
        boolean isValnoTorComplete;
        int valnoTorCompleteNum;

        if (houseExplanationVo == null) {
            isValnoTorComplete = false;
            valnoTorCompleteNum = 0;
        } else {
            // The explanation's total comes from the model itself, not from a constant as in the
            // other sections.
            isValnoTorComplete = houseExplanationVo.getCompleteNum() == houseExplanationVo.getTotalNum();
            valnoTorCompleteNum = houseExplanationVo.getCompleteNum();
        }
        String valnoTorSubtitle = "";
        // When complete, the subtitle joins the check-in reception time and the latest check-out
        // time with fixed Chinese text.
        valnoTorSubtitle = isValnoTorComplete ? houseExplanationVo.getCheckInReceptionTime() + "后可办理入住，" + houseExplanationVo.getCheckOutLatestTime() + "前需办理离店" : mContext.getString(R.string.post_nav_item_explain_default_subtitle);
        PostNavItem valnoTorNavItem = new PostNavItem(EXPLAIN,
                mContext.getString(R.string.post_nav_item_explain),
                valnoTorSubtitle, valnoTorCompleteNum, houseExplanationVo.getTotalNum());
        postNavItemList.add(valnoTorNavItem);

        //price
        PostNavItem housePriceNavItem = getPriceItem(mContext, null);
        postNavItemList.add(housePriceNavItem);

        return postNavItemList;
    }

    public static PostNavItem getPriceItem(Context mContext, PriceModel priceModel) {
        // The -1/0 defaults differ on purpose, so isComplete stays false until a PriceModel is
        // supplied.
        int housePriceCompleteNum = -1;
        int housePriceTotalNum = 0;
        if (priceModel != null) {
            housePriceCompleteNum = priceModel.getCompleteNum();
            housePriceTotalNum = priceModel.getTotalNum();
        }
        String housePriceSubtitle = getPriceSubtitle(mContext, priceModel);
        return new PostNavItem(PRICE,
                mContext.getString(R.string.post_nav_item_price),
                housePriceSubtitle, housePriceCompleteNum, housePriceTotalNum);
    }

    /**
     * Returns an empty string for a null model. It returns the default price text while the counts
     * differ, and "基础价" followed by getBasePrice() once they are equal.
     */
    public static String getPriceSubtitle(Context mContext, PriceModel priceModel) {
        String housePriceSubtitle = "";
        if (priceModel != null) {
            housePriceSubtitle = priceModel.getCompleteNum() != priceModel.getTotalNum() ? mContext.getString(R.string.post_nav_item_price_default_subtitle) : "基础价" + priceModel.getBasePrice();
        }
        return housePriceSubtitle;
    }

    public void updataPriceStatus() {
    }

    /**
     * 组包postNavItem 个人资质
     */
    public static PostNavItem getIdentityItem(Context mContext, Qualification houseQualificationVo) {


        // The subtitle is always the default identity text. The count is 0 when no qualification
        // is given, and the total is HOUSE_QUALIFICATION_ITEM_NUM.
        return new PostNavItem(IDENTITY,
                mContext.getString(R.string.post_nav_item_identity),
                mContext.getString(R.string.post_nav_item_identity_default_subtitle),
                houseQualificationVo != null ? houseQualificationVo.getCompleteNum() : 0, Qualification.HOUSE_QUALIFICATION_ITEM_NUM);
    }

    /**
     * Example: 3 of 3 gives true. The price row built from a null model holds -1 of 0 and gives
     * false.
     */
    public boolean isComplete() {
        return completeItemNum == totalItemNum;
    }
}
