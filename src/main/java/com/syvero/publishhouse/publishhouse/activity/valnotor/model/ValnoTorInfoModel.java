package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.publishhouse.model.response.HouseExplanationVo;

import java.util.List;

/**
 * The house's check-in rules as the merchant posts them (UpdateValnoTorApi): the check-in mode,
 * the reception and check-out times; checkinModeExplain is the server's reply on the mode.
 */
public class ValnoTorInfoModel extends BaseHouseInfo {
    public HouseExplanationVo.CheckinMode checkinMode;
    public String checkinModeExplain;
    public String checkInReceptionTime;
    public String checkOutLatestTime;
    public boolean newAddPersonPriceFlag;
    /** 0 once the section was submitted. */
    public int status;
    /** Whether the house has a front desk: 0 no, 1 yes, -1 when the question is not asked. */
    public int hasFrontDesk;
    public boolean showHasFrontDesk;
    public List<CleanEnumModel> houseCleanEnumGroup;
    public List<AcceptTimeModel> houseAcceptTimes;
    public String checkinExplained;
    public RequireModel requireModel;
    /** How many of the section's items are filled, of totalNum (the server counts them). */
    public int completeNum;
    public int totalNum;

    @Override
    public int getCompleteNum() {
        return completeNum;
    }

    @Override
    public int getTotalNum() {
        return totalNum;
    }

    public boolean isCommited() {
        return status == 0;
    }

    public String getCheckinModeExplain() {
        return checkinModeExplain;
    }

    public String getCheckInReceptionTime() {
        return checkInReceptionTime;
    }

    public String getCheckOutLatestTime() {
        return checkOutLatestTime;
    }

    public boolean isNewAddPersonPriceFlag() {
        return newAddPersonPriceFlag;
    }

    public void setCheckInReceptionTime(String checkInReceptionTime) {
        this.checkInReceptionTime = checkInReceptionTime;
    }

    public void setCheckOutLatestTime(String checkOutLatestTime) {
        this.checkOutLatestTime = checkOutLatestTime;
    }

    public List<CleanEnumModel> getHouseCleanEnumGroup() {
        return houseCleanEnumGroup;
    }

    public List<AcceptTimeModel> getHouseAcceptTimes() {
        return houseAcceptTimes;
    }

    public void setHouseAcceptTimes(List<AcceptTimeModel> houseAcceptTimes) {
        this.houseAcceptTimes = houseAcceptTimes;
    }

    public String getCheckinExplained() {
        return checkinExplained;
    }

    public void setCheckinExplained(String checkinExplained) {
        this.checkinExplained = checkinExplained;
    }

    public RequireModel getRequireModel() {
        return requireModel;
    }

    /** Takes the guest requirements as edited on the require screen. */
    public void refreshRequireModel(RequireModel requireModel) {
        this.requireModel = requireModel;
    }
}
