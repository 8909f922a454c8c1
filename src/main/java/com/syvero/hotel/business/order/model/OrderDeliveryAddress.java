/*
 * Serializable delivery address with three text renderings, each skipping null parts. toString
 * gives a label of up to three lines: receiver and mobile, then province, city, area and street
 * run together, then post code and email. getLocation joins province, city and area with commas,
 * while getDetailAddress concatenates those parts plus the street with no separators.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderDeliveryAddress implements Serializable {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6112053858960392082L;
    public int id;

    public String receiver;

    public String mobile;

    public int provinceID;
    public String provinceName;

    public int cityID;

    public String cityName;

    public int areaID;

    public String areaName;

    public String address;

    public String postCode;

    public String email;

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        StringBuilder sb = new StringBuilder();
        if (receiver != null) {
            sb.append(receiver);
            sb.append(" ");
        }
        if (mobile != null) {
            sb.append(mobile);
        }
        // The first line always ends here, even when receiver and mobile are both null, which then
        // leaves an empty first line.
        sb.append('\n');
        if (provinceName != null) {
            sb.append(provinceName);
        }
        if (cityName != null) {
            sb.append(cityName);
        }
        if (areaName != null) {
            sb.append(areaName);
        }
        if (address != null) {
            sb.append(address);
        }
        // A second break is added only if region or street text followed; otherwise the first
        // newline is reused, so no blank middle line appears.
        if (sb.charAt(sb.length() - 1) != '\n') {
            sb.append('\n');
        }
        if (postCode != null) {
            sb.append(postCode);
        }
        if (email != null) {
            sb.append(email);
        }
        // Drops the newline left when post code and email are both null; e.g. receiver 'R' and
        // address 'A' alone give "R \nA".
        if(sb.charAt(sb.length()-1)=='\n'){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    public String getLocation() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLocation.()Ljava/lang/String;", this);
        }
        StringBuilder sb = new StringBuilder();
        // Province and city each carry a trailing comma, so with area null the result ends in a
        // comma, e.g. "P,C,".
        if (provinceName != null) {
            sb.append(provinceName).append(',');
        }
        if (cityName != null) {
            sb.append(cityName).append(',');
        }
        if (areaName != null) {
            sb.append(areaName);
        }
        return sb.toString();
    }

    public String getDetailAddress() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDetailAddress.()Ljava/lang/String;", this);
        }
        StringBuilder sb = new StringBuilder();
        if (provinceName != null) {
            sb.append(provinceName);
        }
        if (cityName != null) {
            sb.append(cityName);
        }
        if (areaName != null) {
            sb.append(areaName);
        }
        if (address != null) {
            sb.append(address);
        }
        return sb.toString();
    }
}
