package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.publishhouse.model.response.HouseExplanationVo;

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
}
