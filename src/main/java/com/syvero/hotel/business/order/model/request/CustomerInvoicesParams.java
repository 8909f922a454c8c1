/*
 * Carries a delivery address as private fields with setters only, so Java code can fill it but not
 * read it back. Province, city and area each carry an id and a name, set independently; int fields
 * left unset stay 0 and strings stay null.
 */
package com.syvero.hotel.business.order.model.request;

/**
 * The delivery address sent with an add-on good of a booking (receiver, phone, e-mail and the
 * province, city and area of the address).
 */
public class CustomerInvoicesParams {
    private int id;
    private String receiver;
    private String mobile;
    private String email;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int areaId;
    private String areaName;
    private String address;
    private String postCode;

    /**
     * Each setter stores the value as given, with no checks, and returns nothing, so calls cannot
     * be chained.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
