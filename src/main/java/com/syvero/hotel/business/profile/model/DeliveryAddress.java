package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {
    public String address;
    public int id;
    public String email;
    public String mobile;
    public String receiver;
    public String detailAddress;
    public String postCode;
    public int provinceID;
    public int cityID;
    public int areaID;
    public String provinceName;
    public String cityName;
    public String areaName;

    public String getDetailAddress() {
        return detailAddress;
    }

}
