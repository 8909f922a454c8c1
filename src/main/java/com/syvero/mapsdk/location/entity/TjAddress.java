/*
 * Copies the address parts of a Baidu location Address into a Serializable value that offers only
 * getters. The copy happens once, in the constructor, so later changes to the source object do not
 * show here.
 */
package com.syvero.mapsdk.location.entity;

import com.baidu.location.Address;

import java.io.Serializable;

/** The address parts of a located position. */
public class TjAddress implements Serializable {
    /**
     * Each field holds the same-named field of the source Address, or null.
     */
    private String address;
    private String country;
    private String countryCode;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;

    public TjAddress(Address address) {
        // A null address leaves every field null instead of throwing.
        if (address != null) {
            this.address = address.address;
            this.country = address.country;
            this.countryCode = address.countryCode;
            this.province = address.province;
            this.city = address.city;
            this.cityCode = address.cityCode;
            this.district = address.district;
            this.street = address.street;
            this.streetNumber = address.streetNumber;
        }
    }

    /**
     * The whole address line, as the SDK gave it.
     */
    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
