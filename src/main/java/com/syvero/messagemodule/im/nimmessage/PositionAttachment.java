/*
 * Chat attachment for a house position card, given the type code HOUSE_POSITION by its
 * constructor. It holds map coordinates plus title, text, description, image, unit link, sale
 * channel and sizing fields, each with a plain getter and setter, while targetType, cardType, stay
 * dates and ids come from SyveroAttachment. toJson hands the whole object to
 * StringUtils2.toJsonString and ignores the send flag.
 */
package com.syvero.messagemodule.im.nimmessage;

import unnamed.StringUtils2;

/** A house position card: the place on a map with its title and picture. */
public class PositionAttachment extends SyveroAttachment {

    private String title;
    private String subTitle;
    private String text;
    private String describe;
    private String imageUrl;
    private String unitUrl;
    /**
     * Kept as a String here, while SystemNoticeAttachment and TextAttachment store saleChannel as
     * an int.
     */
    private String saleChannel;
    private int positionType;
    /**
     * Coordinates default to 0.0 and are stored exactly as given; no setter checks their range.
     */
    private double longitude;
    private double latitude;
    private String fromUserId;
    private int width;
    private int height;
    private long size;
    private String ext;

    /**
     * The type code is set here, but setMessageType on the base class can still change it
     * afterwards.
     */
    public PositionAttachment() {
        super(SyveroAttachmentType.HOUSE_POSITION);
    }

    /**
     * The send flag is not consulted, so toJson(true) and the toJson(false) call made by
     * SyveRoIMMessage.setAttachment return the same result.
     */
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUnitUrl() {
        return unitUrl;
    }

    public void setUnitUrl(String unitUrl) {
        this.unitUrl = unitUrl;
    }

    public String getSaleChannel() {
        return saleChannel;
    }

    public void setSaleChannel(String saleChannel) {
        this.saleChannel = saleChannel;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
