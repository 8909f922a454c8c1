/*
 * Carries one insured person's details for an order: birth day and name strings, integer gender
 * and certificate type codes, a certificate number and an insurance name. Six fields sit behind
 * getter and setter pairs. Each pair routes through the static $flashChange hook when it is set
 * and reads or writes the field only when the hook is null. The public fields insuredCertiNoSecret
 * and certiShowName have no accessors, so they are read and written directly and never pass
 * through the hook.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class InsurancesParams {
    /**
     * Read once per accessor call. A non-null value diverts every accessor on every instance of
     * this class.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5438312636482891808L;

    /**
     * The date is kept as a plain String, and no format is checked here.
     */
    private String birthDay;
    /**
     * Stored as a raw int code with no range check. A fresh instance reports 0.
     */
    private int gender;
    private String insuredCertiNo;
    /**
     * Public with no accessor, so assignments here skip the $flashChange dispatch that guards the
     * private fields.
     */
    public String insuredCertiNoSecret;
    private int insuredCertiType;
    private String insurenceName;
    private String userName;
    public String certiShowName;

    public String getBirthDay() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getBirthDay.()Ljava/lang/String;", this);
        }

        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBirthDay.(Ljava/lang/String;)V", this, birthDay);
            return;
        }

        this.birthDay = birthDay;
    }

    public int getGender() {
        FlashChange change = $flashChange;
        if (change != null) {
            // A Number result from the hook is narrowed with intValue, so a Long or another
            // numeric box also works. A null result fails on unboxing.
            return ((Number) change._access$dispatch("getGender.()I", this)).intValue();
        }

        return gender;
    }

    public void setGender(int gender) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed so the varargs dispatch call can carry it alongside this. The field
            // is left unchanged on this path.
            change._access$dispatch("setGender.(I)V", this, new Integer(gender));
            return;
        }

        this.gender = gender;
    }

    public String getInsuredCertiNo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getInsuredCertiNo.()Ljava/lang/String;", this);
        }

        return insuredCertiNo;
    }

    public void setInsuredCertiNo(String insuredCertiNo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInsuredCertiNo.(Ljava/lang/String;)V", this, insuredCertiNo);
            return;
        }

        this.insuredCertiNo = insuredCertiNo;
    }

    public int getInsuredCertiType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getInsuredCertiType.()I", this)).intValue();
        }

        return insuredCertiType;
    }

    public void setInsuredCertiType(int insuredCertiType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInsuredCertiType.(I)V", this, new Integer(insuredCertiType));
            return;
        }

        this.insuredCertiType = insuredCertiType;
    }

    public String getInsurenceName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getInsurenceName.()Ljava/lang/String;", this);
        }

        return insurenceName;
    }

    public void setInsurenceName(String insurenceName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInsurenceName.(Ljava/lang/String;)V", this, insurenceName);
            return;
        }

        this.insurenceName = insurenceName;
    }

    public String getUserName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUserName.()Ljava/lang/String;", this);
        }

        return userName;
    }

    public void setUserName(String userName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserName.(Ljava/lang/String;)V", this, userName);
            return;
        }

        this.userName = userName;
    }
}
