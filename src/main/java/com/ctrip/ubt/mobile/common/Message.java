package com.ctrip.ubt.mobile.common;

/**
 * One stored UBT event: its row id in the local store, its queue, the payload to upload, when it
 * was offered and how many uploads of it have failed.
 */
public class Message {

    private long id;
    private UBTPriorityType priority = UBTPriorityType.NORMAL;
    private String type;
    private byte[] data;
    private long offerTime;
    private int retry;

    public Message() {
    }

    public Message(UBTPriorityType priority, String type, byte[] data) {
        this.priority = priority;
        this.type = type;
        this.data = data;
        this.offerTime = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UBTPriorityType getPriority() {
        return priority;
    }

    public void setPriority(UBTPriorityType priority) {
        this.priority = priority;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getOfferTime() {
        return offerTime;
    }

    public void setOfferTime(long offerTime) {
        this.offerTime = offerTime;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }
}
