/*
 * Mutable carrier for one service entry in an order response. Each getter returns its field as
 * stored, and each setter overwrites it with no validation and no derived values. No state is
 * shared, so calls may come in any order. Unset fields keep Java defaults: zero for the numbers,
 * false for the flag and null for the strings and the list.
 */
package com.syvero.hotel.business.order.model.response;

import java.util.List;

public class ServiceDetailListResponse {
    /**
     * Static constant, so it belongs to the class and is not one of the per-instance values the
     * accessors read and write.
     */
    public static final long serialVersionUID = -6635578219216717263L;

    private String countTitle;
    private int guestCntForRecheck;
    /**
     * Nothing here keeps maxCount at or above minCount. The two are set independently, so whoever
     * fills or reads them must check that rule.
     */
    private int maxCount;
    private int minCount;
    private String name;
    private String navigationUrl;
    private int order;
    private String picUrl;
    private String priceTip;
    private String productDes;
    /**
     * Held as a long rather than an int, so identifiers beyond the int range survive the round
     * trip through setProductId and getProductId.
     */
    private long productId;
    private String queryTrafficBtText;
    private boolean required;
    private String serviceTimeTitle;
    /**
     * Plain int code with no range check. serviceTypeName is set separately and is not kept in
     * step with it.
     */
    private int serviceType;
    private String serviceTypeName;
    private String trafficNumberTip;
    private String trafficNumberTitle;
    /**
     * Null until setDailyPrice is called.
     */
    private List<DailyPriceResponse> dailyPrice;

    public String getCountTitle() {
        return countTitle;
    }

    public void setCountTitle(String countTitle) {
        this.countTitle = countTitle;
    }

    public int getGuestCntForRecheck() {
        return guestCntForRecheck;
    }

    public void setGuestCntForRecheck(int guestCntForRecheck) {
        this.guestCntForRecheck = guestCntForRecheck;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNavigationUrl() {
        return navigationUrl;
    }

    public void setNavigationUrl(String navigationUrl) {
        this.navigationUrl = navigationUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPriceTip() {
        return priceTip;
    }

    public void setPriceTip(String priceTip) {
        this.priceTip = priceTip;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getQueryTrafficBtText() {
        return queryTrafficBtText;
    }

    public void setQueryTrafficBtText(String queryTrafficBtText) {
        this.queryTrafficBtText = queryTrafficBtText;
    }

    /**
     * Uses the is prefix that JavaBeans naming gives boolean properties, so bean-based tools see
     * the property as required rather than isRequired.
     */
    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getServiceTimeTitle() {
        return serviceTimeTitle;
    }

    public void setServiceTimeTitle(String serviceTimeTitle) {
        this.serviceTimeTitle = serviceTimeTitle;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getTrafficNumberTip() {
        return trafficNumberTip;
    }

    public void setTrafficNumberTip(String trafficNumberTip) {
        this.trafficNumberTip = trafficNumberTip;
    }

    public String getTrafficNumberTitle() {
        return trafficNumberTitle;
    }

    public void setTrafficNumberTitle(String trafficNumberTitle) {
        this.trafficNumberTitle = trafficNumberTitle;
    }

    public List<DailyPriceResponse> getDailyPrice() {
        return dailyPrice;
    }

    /**
     * Stores the given reference directly, null included. The list is not copied, so this object
     * and the caller share it, and later changes to it show through getDailyPrice.
     */
    public void setDailyPrice(List<DailyPriceResponse> dailyPrice) {
        this.dailyPrice = dailyPrice;
    }
}
