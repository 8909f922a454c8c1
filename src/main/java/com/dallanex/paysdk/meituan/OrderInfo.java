/*
 * Holds an order's details on top of BaseInfo's session fields: amount, currency, subject, body,
 * notify and return URLs, signature fields, merchant data and a list of OrderItem entries. Every
 * scalar value is a String stored exactly as given, with no parsing, trimming or validation. For
 * example, an amount stays in whatever textual form the caller supplied. Extra, merchantName,
 * returnUrl, signType, version, charset and remark have setters but no getters in this class.
 */
package com.dallanex.paysdk.meituan;

import java.util.ArrayList;

public final class OrderInfo extends BaseInfo {

    /**
     * Kept as text; nothing here converts it to a number or checks its format or currency.
     */
    private String amount;
    private String body;
    private String charset;
    private String currency;
    private String extra;
    /**
     * Null until setItems is called. getItems returns this same list object, so edits made through
     * the returned list change the order itself.
     */
    private ArrayList<OrderItem> items;
    private String merchantName;
    private String notifyUrl;
    private String orderNo;
    private String remark;
    private String returnUrl;
    /**
     * Stored as supplied; this class neither computes nor verifies a signature.
     */
    private String sign;
    private String signType;
    private String subject;
    private String version;

    public final ArrayList<OrderItem> getItems() {
        return items;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setItems(ArrayList<OrderItem> items) {
        this.items = items;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final void setMerchantName(String item) {
        merchantName = item;
    }

    public final String getAmount() {
        return amount;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getCurrency() {
        return currency;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final String getSubject() {
        return subject;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final String getBody() {
        return body;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final String getNotifyUrl() {
        return notifyUrl;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final String getSign() {
        return sign;
    }

    public final void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public final void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setSignType(String signType) {
        this.signType = signType;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setCharset(String charset) {
        this.charset = charset;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
