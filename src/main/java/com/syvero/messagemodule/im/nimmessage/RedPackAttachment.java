/*
 * Chat attachment for a red packet card with the type code RED_PACK, holding title, text, jump
 * link, currency symbol, discount title and amount, and a date range, each with a getter and
 * setter. toJson hands the whole object to StringUtils2.toJsonString and ignores the send flag.
 */
package com.syvero.messagemodule.im.nimmessage;

import unnamed.StringUtils2;

/** A landlord red packet card. */
public class RedPackAttachment extends SyveroAttachment {

    private String title;
    private String text;
    private String jumpUrl;
    private String currencySymbol;
    private String discountTitle;
    private float discountAmount;
    private String dateRange;

    /**
     * setMessageType on the base class can still replace the code set here.
     */
    public RedPackAttachment() {
        super(SyveroAttachmentType.RED_PACK);
    }

    @Override
    public String toJson(boolean send) {
        return StringUtils2.toJsonString(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Reads hotelId inherited from SyveroAttachment, which offers only a setter for it; the value
     * stays 0 until setHotelId is called.
     */
    public long getHotelId() {
        return hotelId;
    }
}
