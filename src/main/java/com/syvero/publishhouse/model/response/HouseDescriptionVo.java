package com.syvero.publishhouse.model.response;

import android.text.TextUtils;

import com.syvero.house.publish.m.model.BaseHouseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Title and description section of a listing.
 */
public class HouseDescriptionVo extends BaseHouseInfo {

    /** Title and introduction. */
    public static int HOUSE_DESCRIPTION_ITEM_NUM = 2;

    public String name;
    public String introduction;
    public String locationIntroduction;
    public String surroundingIntroduction;
    public boolean showTemplate;
    /** 0 once the section was submitted. */
    public int status;

    /* Set on the device only: which optional texts the page shows, and the templates offered. */
    public transient boolean localShowFeature;
    public transient boolean localShowLocation;
    public transient boolean localShowSurrounding;
    public transient TemplateModel localTemplateModel;

    public boolean isCommited() {
        return status == 0;
    }

    @Override
    public int getCompleteNum() {
        return (TextUtils.isEmpty(name) ? 0 : 1) + (TextUtils.isEmpty(introduction) ? 0 : 1);
    }

    @Override
    public int getTotalNum() {
        return HOUSE_DESCRIPTION_ITEM_NUM;
    }

    /** Description templates for the feature, location and surroundings texts. */
    public static class TemplateModel implements Serializable {
        public ArrayList<HouseDescTemplate> featureList;
        public ArrayList<HouseDescTemplate> locationList;
        public ArrayList<HouseDescTemplate> surroundingList;
    }
}
