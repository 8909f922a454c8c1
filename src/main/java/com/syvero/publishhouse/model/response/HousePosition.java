/*
 * Holds a listing's location section: region ids, address text, door number and map coordinates,
 * with flags that limit what may still be edited. getCompleteNum counts the filled items out of
 * HOUSE_LOCATION_ITEM_NUM, which getTotalNum returns, and these two are the BaseHouseInfo
 * overrides. isPositionCoordinateRight checks that the stored coordinates make a usable map point.
 * Most fields are private behind accessors, while uid, receptionAddress and geoCoordSysType have
 * setters but no getters.
 */
package com.syvero.publishhouse.model.response;

import android.text.TextUtils;

import com.syvero.house.publish.m.model.BaseHouseInfo;

import java.util.List;

/**
 * Location section of a listing: region, address, door number and map coordinates.
 */
public class HousePosition extends BaseHouseInfo {

    /** Region, address and door number. */
    public static int HOUSE_LOCATION_ITEM_NUM = 3;

    private String unitGuid;
    private String uid;
    private int countryId;
    private int provinceId;
    private int cityId;
    private int level2AreaId;
    private List<Integer> areaIds;
    private String address;
    private String residentialQuarterName;
    private String doorplate;
    private String receptionAddress;
    private String geoCoordSysType;
    private double latitude;
    private double longitude;
    private int houseResource;
    private boolean isOversea;
    private boolean consistent;
    /**
     * Defaults to true, so the position counts as changeable unless it is set otherwise;
     * isAllowChange reports it.
     */
    private boolean allowChange = true;
    /** Whether the address (not only the city) may still be changed. */
    public boolean allowChangeAddress = true;
    /** 0 once the section was submitted. */
    public int status;
    /** Whether the map shows its hint words over the pin. */
    public boolean showMapMarkedWords;

    public String getUnitGuid() {
        return unitGuid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getLevel2AreaId() {
        return level2AreaId;
    }

    /** Whether latitude and longitude hold a real map point (set, and within range). */
    public boolean isPositionCoordinateRight() {
        // Zero in either coordinate counts as unset, so a point on the equator or the prime
        // meridian is refused; for example (31.2, 121.5) passes, while (0, 121.5) and (95.0, 10.0)
        // fail.
        return latitude != 0 && longitude != 0 && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public void setLevel2AreaId(int level2AreaId) {
        this.level2AreaId = level2AreaId;
    }

    public List<Integer> getAreaIds() {
        return areaIds;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResidentialQuarterName() {
        return residentialQuarterName;
    }

    public void setResidentialQuarterName(String residentialQuarterName) {
        this.residentialQuarterName = residentialQuarterName;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public void setReceptionAddress(String receptionAddress) {
        this.receptionAddress = receptionAddress;
    }

    public void setGeoCoordSysType(String geoCoordSysType) {
        this.geoCoordSysType = geoCoordSysType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getHouseResource() {
        return houseResource;
    }

    public void setHouseResource(int houseResource) {
        this.houseResource = houseResource;
    }

    public boolean getIsOversea() {
        return isOversea;
    }

    public boolean isConsistent() {
        return consistent;
    }

    public void setConsistent(boolean consistent) {
        this.consistent = consistent;
    }

    public boolean isAllowChange() {
        return allowChange;
    }

    /**
     * Any status other than 0 means the section has not been submitted yet.
     */
    public boolean isCommited() {
        return status == 0;
    }

    @Override
    public int getCompleteNum() {
        // Each of the three items adds at most one, so the result ranges from 0 to 3 and never
        // exceeds getTotalNum.
        int count = 0;
        if (cityId > 0) {
            count++;
        }
        // Either the quarter name or the address fills the address item, and both together still
        // count once; a set quarter name with an empty address adds 1 here.
        if (!TextUtils.isEmpty(residentialQuarterName) || !TextUtils.isEmpty(address)) {
            count++;
        }
        // Example: cityId 12, a set address and an empty doorplate give 2 of 3.
        if (!TextUtils.isEmpty(doorplate)) {
            count++;
        }
        return count;
    }

    @Override
    public int getTotalNum() {
        // HOUSE_LOCATION_ITEM_NUM is a static field that is not final, so changing it changes the
        // total for every instance.
        return HOUSE_LOCATION_ITEM_NUM;
    }
}
