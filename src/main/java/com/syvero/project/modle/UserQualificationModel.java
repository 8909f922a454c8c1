/*
 * Plain serializable holder whose public fields are filled by direct assignment or by
 * deserializing the server reply. It has eight getters and four setters, so committedUnit,
 * committedUnitStatus, houseUnitId and unitGuid are the only fields that can also be changed
 * through a method.
 */
package com.syvero.project.modle;

import java.io.Serializable;

/**
 * The merchant qualification the server returns for the logged-in user (checkfirsthouse):
 * how far the first house is published, and the user's merchant and store.
 */
public class UserQualificationModel implements Serializable {
    public int committedUnitStatus;
    public boolean committedUnit;
    public boolean subletAllOpen;
    /**
     * An int rather than a boolean; PostHousePreference's int overload of setHouseResult treats
     * only 1 as abroad.
     */
    public int isOversea;
    public int countryId;
    public String merchantGuid;
    public String tavernGuid;
    public String buttonDesc;
    /**
     * houseUnitId and unitGuid have setters but no getters, so they are read as public fields.
     */
    public String houseUnitId;
    public String unitGuid;

    public int getCommittedUnitStatus() {
        return committedUnitStatus;
    }

    public boolean isCommittedUnit() {
        return committedUnit;
    }

    public boolean isSubletAllOpen() {
        return subletAllOpen;
    }

    public int getIsOversea() {
        return isOversea;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getMerchantGuid() {
        return merchantGuid;
    }

    public String getTavernGuid() {
        return tavernGuid;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setCommittedUnit(boolean committedUnit) {
        this.committedUnit = committedUnit;
    }

    public void setCommittedUnitStatus(int committedUnitStatus) {
        this.committedUnitStatus = committedUnitStatus;
    }

    public void setHouseUnitId(String houseUnitId) {
        this.houseUnitId = houseUnitId;
    }

    public void setUnitGuid(String unitGuid) {
        this.unitGuid = unitGuid;
    }
}
