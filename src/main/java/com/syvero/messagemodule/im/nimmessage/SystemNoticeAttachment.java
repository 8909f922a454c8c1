/*
 * Chat attachment for a system notice with an optional picture, house link, sale channel and
 * recommended unit. The no-argument constructor uses SYSTEM_NOTICE, while the int constructor
 * accepts any type code, so one class can carry several notice kinds that share these fields.
 * toJson hands the whole object to StringUtils2.toJsonString and ignores the send flag.
 */
package com.syvero.messagemodule.im.nimmessage;

import unnamed.StringUtils2;

/** A system notice shown in the chat, optionally with a picture and a house link. */
public class SystemNoticeAttachment extends SyveroAttachment {

    private String title;
    private String text;
    /**
     * imageUrl and imageUri are independent fields; setting one leaves the other untouched.
     */
    private String imageUrl;
    private String imageUri;
    private String unitUrl;
    private String describe;
    private int saleChannel;
    /**
     * Separate from the unitId kept by SyveroAttachment; this class never copies one into the
     * other.
     */
    private long recommendUnitId;
    private String fromUserId;

    public SystemNoticeAttachment() {
        super(SyveroAttachmentType.SYSTEM_NOTICE);
    }

    /** A notice of the given attachment type (see SyveroAttachmentType). */
    public SystemNoticeAttachment(int messageType) {
        // No check is made on messageType; it is passed straight to the base class.
        super(messageType);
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getUnitUrl() {
        return unitUrl;
    }

    public void setUnitUrl(String unitUrl) {
        this.unitUrl = unitUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getSaleChannel() {
        return saleChannel;
    }

    public void setSaleChannel(int saleChannel) {
        this.saleChannel = saleChannel;
    }

    public long getRecommendUnitId() {
        return recommendUnitId;
    }

    public void setRecommendUnitId(long recommendUnitId) {
        this.recommendUnitId = recommendUnitId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }
}
