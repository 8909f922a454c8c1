/*
 * Holds one intention order as the client keeps it: ids, pre-formatted strings for create time,
 * schedule, specification and price with matching tip texts, start and end dates, tags, hotel
 * reply counts and the reply list, a position and the user's remark. The status holds an
 * EnumIntentionOrderStatus code. isHistoryOrder splits orders into finished ones (Booked,
 * CANCELED, EXPIRED) and active ones, and compareTo uses only that split, so sorting puts active
 * orders first. updateFrom refreshes a kept object from a newer copy. It replaces only the reply
 * data, the create-time tip and the status, and keeps the remaining fields.
 */
package com.syvero.hotel.business.intention.model;

import java.io.Serializable;
import java.util.List;

public class IntentionOrder implements Serializable, Comparable<IntentionOrder>{

    private long id;

    private long orderId;

    private String createTime;

    private String createTimeTip;

    /**
     * One of the EnumIntentionOrderStatus codes. isHistoryOrder and compareTo read it, and
     * updateFrom overwrites it.
     */
    private int status;

    private String schedule;

    private String scheduleTip;

    private String specification;

    private String specificationTip;

    private String price;

    private String priceTip;

    private String startDate;

    private String endDate;

    private List<String> tags;

    /**
     * Total and unread reply counts are refreshed by updateFrom together with hotelReplayList, so
     * the three stay from the same source object.
     */
    private int hotelTotalCount;

    private int hotelUnreadCount;

    /**
     * 回复的列表
     */
    private List<HotelReply> hotelReplayList;

    private GeoPosition position;

    private String userRemark;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getScheduleTip() {
        return scheduleTip;
    }

    public void setScheduleTip(String scheduleTip) {
        this.scheduleTip = scheduleTip;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getSpecificationTip() {
        return specificationTip;
    }

    public void setSpecificationTip(String specificationTip) {
        this.specificationTip = specificationTip;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceTip() {
        return priceTip;
    }

    public void setPriceTip(String priceTip) {
        this.priceTip = priceTip;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getHotelUnreadCount() {
        return hotelUnreadCount;
    }

    public void setHotelUnreadCount(int hotelUnreadCount) {
        this.hotelUnreadCount = hotelUnreadCount;
    }

    public List<HotelReply> getHotelReplayList() {
        return hotelReplayList;
    }

    public void setHotelReplayList(List<HotelReply> hotelReplayList) {
        this.hotelReplayList = hotelReplayList;
    }

    public String getCreateTimeTip() {
        return createTimeTip;
    }

    public void setCreateTimeTip(String createTimeTip) {
        this.createTimeTip = createTimeTip;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public GeoPosition getPosition() {
        return position;
    }

    public void setPosition(GeoPosition position) {
        this.position = position;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getHotelTotalCount() {
        return hotelTotalCount;
    }

    public void setHotelTotalCount(int hotelTotalCount) {
        this.hotelTotalCount = hotelTotalCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isHistoryOrder(){
        // NONE, NewOrder and WaitBooking fall through to false, as does any value outside 0..5.
        if(status == EnumIntentionOrderStatus.CANCELED || status == EnumIntentionOrderStatus.EXPIRED || status == EnumIntentionOrderStatus.Booked){
            return true;
        }
        return false;
    }

    /**
     * Orders compare only by history state. An active order against a history one gives -1, the
     * reverse gives 1, and two orders on the same side give 0. With a stable sort such as
     * Collections.sort, statuses [Booked, NewOrder, CANCELED, WaitBooking] become [NewOrder,
     * WaitBooking, Booked, CANCELED], and each group keeps its previous relative order.
     */
    @Override
    public int compareTo(IntentionOrder order) {
        if(isHistoryOrder() && !order.isHistoryOrder()){
            return 1;
        }
        if(!isHistoryOrder() && order.isHistoryOrder()){
            return -1;
        }
        return 0;
    }

    /**
     * 更新意向单的回复内容
     */
    public boolean updateFrom(IntentionOrder order){
        // Returns true only for a non-null argument; a null leaves this object unchanged. The
        // reply list is assigned by reference, so both objects then hold the same list instance.
        // Ids, dates, price, tags, position, remark and createTime are not copied.
        boolean isUpdate = false;
        if(order != null){
            this.setHotelReplayList(order.getHotelReplayList());
            this.setHotelTotalCount(order.getHotelTotalCount());
            this.setHotelUnreadCount(order.getHotelUnreadCount());
            this.setCreateTimeTip(order.getCreateTimeTip());
            this.setStatus(order.getStatus());
            isUpdate = true;
        }
        return isUpdate;
    }
}
