/*
 * Mutable bean for one guest of an order request, holding name, card number, certificate type,
 * contact id, country code, mobile and email behind plain getters and setters.
 */
package com.syvero.hotel.business.order.model.request;

/**
 * One check-in guest of a create-order request: name, identity document and contact details.
 */
public class GuestsParams {
    /**
     * Every setter stores its argument unchanged, with no trimming or checks, so null and empty
     * strings pass straight into the request.
     */
    private String name;
    private String cardNo;
    /**
     * A primitive int, so a guest whose type was never set carries 0, while the String fields stay
     * null until set.
     */
    private int certType;
    private String contactId;
    private String countryCode;
    private String mobile;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
