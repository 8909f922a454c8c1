package com.syvero.messagemodule.im.nimmessage;

import com.syvero.messagemodule.im.syvero.MsgAttachment;

/**
 * Base of the custom chat attachments: the message type code chosen by the subclass, who may see it
 * (targetType: 0 merchant side, 1 customer side, -1 both), the card type used in tracking, and the stay the
 * message is about.
 */
public abstract class SyveroAttachment implements MsgAttachment {

    protected int messageType;
    protected int targetType = -1;
    protected String cardType;
    protected String checkIn;
    protected String checkOut;
    protected long hotelId;
    protected long unitId;

    public SyveroAttachment(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public void setHotelId(long hotelId) {
        this.hotelId = hotelId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }
}
