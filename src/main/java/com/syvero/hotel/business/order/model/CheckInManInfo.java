/*
 * Serializable contact record for a check-in guest, whose public fields callers set directly.
 * getCountryCode formats the dialing prefix. The static equals compares two records field by
 * field, and skips sex and birthday when the card type is EnumIDType.ID.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.EnumIDType;

import java.io.Serializable;

import unnamed.StringUtils;

public class CheckInManInfo implements Serializable{
    public int ID; // 联系人ID

    public String CountryCode;

    /**
     * 联系人姓名
     **/
    public String ContactName;

    /**
     * 联系人手机
     **/
    public String ContactMobile;

    /**
     * 联系人证件类型
     **/
    public int EnumContactCardType;

    /**
     * 联系人证件号
     **/
    public String ContactCardNumber;

    /**
     * 联系人性别
     **/
    public int EnumSex;

    // 生日
    public String Birthday;

    /**
     * Returns "+86" when StringUtils.isEmpty reports CountryCode empty; otherwise it puts a plus
     * in front of the stored code, so "852" becomes "+852". The field itself is not changed.
     */
    public String getCountryCode() {
        return StringUtils.isEmpty(CountryCode) ? "+86" : "+"+CountryCode;
    }

    /**
     * Static two-argument comparison, not an override of Object.equals, so hashCode and
     * collections do not use it. The same reference, including two nulls, counts as equal; a
     * single null does not.
     */
    public static boolean equals(CheckInManInfo aInfo, CheckInManInfo bInfo){
        if(aInfo==bInfo){
            return true;
        }
        if(aInfo==null || bInfo==null){
            return false;
        }
        if(aInfo.ID!=bInfo.ID){
            return false;
        }
        if(!StringUtils.isEqual(aInfo.CountryCode, bInfo.CountryCode)){
            return false;
        }
        if(!StringUtils.isEqual(aInfo.ContactName, bInfo.ContactName)){
            return false;
        }
        if(!StringUtils.isEqual(aInfo.ContactMobile, bInfo.ContactMobile)){
            return false;
        }
        if(aInfo.EnumContactCardType!=bInfo.EnumContactCardType){
            return false;
        }
        if(!StringUtils.isEqual(aInfo.ContactCardNumber, bInfo.ContactCardNumber)){
            return false;
        }
        // When the card type matches EnumIDType.ID and all earlier fields agree, sex and birthday
        // are not compared.
        if(aInfo.EnumContactCardType==EnumIDType.ID.getValue()) {
            return true;
        }
        if(aInfo.EnumSex!=bInfo.EnumSex){
            return false;
        }
        if(!StringUtils.isEqual(aInfo.Birthday, bInfo.Birthday)){
            return false;
        }
        return true;
    }
}
