/*
 * Serializable insurance policy holder record, either filled field by field after the empty
 * constructor or copied from a check-in guest.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class PolicyHolder implements Serializable {
    /**
     * 投保人id
     **/
    public int ID;

    /**
     * 投保人姓名
     **/
    public String policyHolderName;

    /**
     * 证件类型
     **/
    public int IDCardType;

    /**
     * 投保人证件号
     **/
    public String policyHolderIDCardNumber;

    // 投保人性别
    public int EnumSex;

    // 投保人生日
    public String BirthDay;

    public PolicyHolder() {
    }

    /**
     * Copies name, card type, card number, sex and birthday from the guest. ID is not copied and
     * stays 0.
     */
    public PolicyHolder(CheckInManInfo checkInManInfo) {
        policyHolderName = checkInManInfo.ContactName;
        IDCardType = checkInManInfo.EnumContactCardType;
        policyHolderIDCardNumber = checkInManInfo.ContactCardNumber;
        EnumSex = checkInManInfo.EnumSex;
        BirthDay = checkInManInfo.Birthday;
    }

}
