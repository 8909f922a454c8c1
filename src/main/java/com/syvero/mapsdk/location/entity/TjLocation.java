/*
 * Wraps a Baidu location fix as an Android Location and adds country, an abroad flag, a structured
 * address, an address string and a few free fields. setLocData does the conversion. It resets the
 * inherited Location values and tags the provider as "bmap". It copies position, altitude, radius
 * as accuracy, direction as bearing, and speed, then derives the abroad flag from the country
 * code. The BDLocation constructor runs the same conversion, while the latitude/longitude
 * constructor sets only the position.
 */
package com.syvero.mapsdk.location.entity;

import android.location.Location;

import com.baidu.location.BDLocation;

import java.io.Serializable;

/**
 * 定位结果对象
 */
public class TjLocation extends Location implements Serializable {
    final private static long serialVersionUID = 838357972644749079L;
    private String country= "";
    private String countryCode = "";
    private boolean isAbroad = false;
    private int mCurrentDirection  = 0;
    private TjAddress tjAddress = null;
    private String addrStr;
    private boolean isFullAccury = true;
    private String dt;


    /**
     * Construct a new Location with a named provider.
     *
     * @param provider the name of the provider that generated this location
     */
    public TjLocation(String provider) {
        super(provider);
    }

    public TjLocation(double latitude, double longitude){
        super("bmap");
        setLatitude(latitude);
        setLongitude(longitude);

    }

    public TjLocation(BDLocation location){
        super("bmap");
        setLocData(location);

    }

    /**
     * Can be called again to reuse an existing object. A null location leaves it reset with
     * provider "bmap", but country, code, address and the other fields declared here keep their
     * earlier values, because reset only touches what Location owns.
     */
    public void setLocData(BDLocation location){

        reset();
        // reset clears the provider along with the rest of the inherited state, so the provider is
        // set again here.
        setProvider("bmap");
        if(location == null)
            return;
        this.setLatitude(location.getLatitude());
        this.setLongitude(location.getLongitude());
        this.setAltitude( location.getAltitude());
        this.setAccuracy(location.getRadius());
        this.setBearing( location.getDirection());
        // The time is when this conversion ran, not a time read from the Baidu result.
        this.setTime(System.currentTimeMillis());

        if (location.hasSpeed())
            this.setSpeed(location.getSpeed());
        else
            removeSpeed();

        this.setCountry(location.getCountry());
        this.setCountryCode(location.getCountryCode());

        // A missing, empty or "0" code leaves isAbroad false; any other code, e.g. "1", sets it
        // true.
        if(countryCode == null || "".equals(countryCode) || "0".equals(countryCode))
            setisAbroad(false);
        else
            setisAbroad(true);

        // tjAddress is replaced only when the new result has an address; otherwise the earlier one
        // is kept. addrStr is always overwritten, possibly with null.
        if (location.getAddress() != null)
            tjAddress = new TjAddress(location.getAddress());
        addrStr = location.getAddrStr();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setisAbroad(boolean isAbroad) {
        this.isAbroad = isAbroad;
    }

    public boolean getIsAbroad() {
        return isAbroad;
    }


    public int getmCurrentDirection() {
        return mCurrentDirection;
    }

    public void setmCurrentDirection(int mCurrentDirection) {
        this.mCurrentDirection = mCurrentDirection;
    }

    public void setTjAddress(TjAddress tjAddress) {
        this.tjAddress = tjAddress;
    }

    public TjAddress getTjAddress() {
        return tjAddress;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public boolean isFullAccury() {
        return isFullAccury;
    }

    public void setFullAccury(boolean isFullAccury) {
        this.isFullAccury = isFullAccury;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }
}
