// Stand-in for the Baidu location SDK's address record (a plain data holder; the stand-in
// LocationClient does no reverse geocoding, so it gives none).
package com.baidu.location;

public final class Address {
    public final String address;
    public final String country;
    public final String countryCode;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;
    public final String streetNumber;

    public Address(String address, String country, String countryCode, String province, String city,
                   String cityCode, String district, String street, String streetNumber) {
        this.address = address;
        this.country = country;
        this.countryCode = countryCode;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
