/*
 * Holds the data for one house unit's view as a serializable object. It groups per-section objects
 * (details, description, explanation, facilities, images, transport, position, qualification) with
 * status flags, audit and share values, and public fields for links and check-in progress. Callers
 * fill it through setters or by assigning the public fields directly, then read it back through
 * getters. No method computes or checks anything, so values come back as stored and unset
 * references stay null.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;

import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.house.publish.m.model.BaseHouseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization only succeeds when every non-null, non-transient field value is itself
 * serializable; otherwise writing the object throws NotSerializableException.
 */
public class HouseViewContent implements Serializable {

    private String houseUnitId;
    /**
     * Because the accessors are isActive()/setActive() and isDraft()/setDraft(), bean-based tools
     * see properties named "active" and "draft", not "isActive" and "isDraft".
     */
    private boolean isActive;
    private boolean isDraft;
    private HouseDetail houseDetailsVo;
    private HouseDescriptionVo houseCharacteristicVo;
    private ValnoTorInfoModel houseExplanationVo;
    private HouseFacilityVo houseFacilityVo;
    private HouseImageContent houseImageList;
    private HouseTransportation houseTransportation;
    private HousePosition housePositionVo;


    private String unitPreviewURL;
    /**
     * 资质
     */
    private Qualification merchantQualificationVo;
    /**
     * This field and the four below it have getters but no setters here, so they can only be
     * filled by code that writes fields directly; otherwise they stay null or 0.
     */
    private String bdTel;
    private ShareSetting shareSetting;
    private int quicklyAudit;
    private String quicklyAuditText;
    private HouseMenuStatusVo houseMenuStatusVo;

    /**
     * These public fields have no accessors, so anything that reads or writes them must use direct
     * field access rather than bean properties.
     */
    public String houseGuid;
    public int liveShotEntrance;
    public String liveShotUrl;
    public String checkinEditUrl;
    /** Check-in guide completeness from 0 to 1. */
    public double checkinCompleteness;
    /** Filled on the client (the local prefix), not by the server. */
    public int localNeedSteps;
    public List<BaseHouseInfo> localListItems;
    public String localVarImagePrompt;
    public String localVarImagePromptColour;
    public String localVarImageUrl;

    public String getBdTel() {
        return bdTel;
    }

    public ShareSetting getShareSetting() {
        return shareSetting;
    }

    /** 1 when the house is under quick audit. */
    public int getQuicklyAudit() {
        return quicklyAudit;
    }

    public String getQuicklyAuditText() {
        return quicklyAuditText;
    }

    public HouseMenuStatusVo getHouseMenuStatusVo() {
        return houseMenuStatusVo;
    }

    /**
     * This getter and getHouseDescriptionVo both return houseCharacteristicVo, so a bean-based
     * mapper exposes the same object under two property names.
     */
    public HouseDescriptionVo getHouseCharacteristicVo() {
        return houseCharacteristicVo;
    }

    public HousePosition getHousePositionVo() {
        return housePositionVo;
    }

    public void setHousePositionVo(HousePosition housePositionVo) {
        this.housePositionVo = housePositionVo;
    }


    public String getHouseUnitId() {
        return houseUnitId;
    }

    public void setHouseUnitId(String houseUnitId) {
        this.houseUnitId = houseUnitId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public HouseDetail getHouseDetailsVo() {
        return houseDetailsVo;
    }

    public void setHouseDetailsVo(HouseDetail houseDetailsVo) {
        this.houseDetailsVo = houseDetailsVo;
    }

    /**
     * This reads the same field as getHouseCharacteristicVo, and setHouseCharacteristicVo is the
     * only setter that writes it.
     */
    public HouseDescriptionVo getHouseDescriptionVo() {
        return houseCharacteristicVo;
    }

    public void setHouseCharacteristicVo(HouseDescriptionVo houseCharacteristicVo) {
        this.houseCharacteristicVo = houseCharacteristicVo;
    }

    public ValnoTorInfoModel getHouseExplanationVo() {
        return houseExplanationVo;
    }

    public void setHouseExplanationVo(ValnoTorInfoModel houseExplanationVo) {
        this.houseExplanationVo = houseExplanationVo;
    }

    public HouseFacilityVo getHouseFacilityVo() {
        return houseFacilityVo;
    }

    public void setHouseFacilityVo(HouseFacilityVo houseFacilityVo) {
        this.houseFacilityVo = houseFacilityVo;
    }

    public HouseImageContent getHouseImageList() {
        return houseImageList;
    }

    public void setHouseImageList(HouseImageContent houseImageList) {
        this.houseImageList = houseImageList;
    }

    public HouseTransportation getHouseTransportation() {
        return houseTransportation;
    }

    public void setHouseTransportation(HouseTransportation houseTransportation) {
        this.houseTransportation = houseTransportation;
    }

    public String getUnitPreviewURL() {
        return unitPreviewURL;
    }

    public void setUnitPreviewURL(String unitPreviewURL) {
        this.unitPreviewURL = unitPreviewURL;
    }

    public Qualification getMerchantQualificationVo() {
        return merchantQualificationVo;
    }

    public void setMerchantQualificationVo(Qualification merchantQualificationVo) {
        this.merchantQualificationVo = merchantQualificationVo;
    }
}
