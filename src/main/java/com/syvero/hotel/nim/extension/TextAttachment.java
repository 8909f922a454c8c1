/*
 * Serializes chat text with its unit id and a send time, and restores them; toJson and packData
 * emit identical keys, one as a string and one as an object.
 */
package com.syvero.hotel.nim.extension;

import unnamed.BaseAttachment;
import com.alibaba.fastjson.JSONObject;

/**
 * Plain chat text wrapped with the unit being discussed, made in SyveroMessageSendAction.
 */
public class TextAttachment extends BaseAttachment {
    private static final String TEXT = "text";
    private static final String UNIT_ID = "unitId";
    private static final String SEND_TIME = "sendTime";
    private String text;
    private int unitId;
    private long sendTime;

    public TextAttachment() {
        super(SyveroAttachmentType.TEXT);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("messageType", messageType);
        data.put(TEXT, text);
        data.put(UNIT_ID, unitId);
        // Each serialization stamps the current time instead of using the sendTime field.
        data.put(SEND_TIME, System.currentTimeMillis());
        return data.toJSONString();
    }

    @Override
    protected void parseData(JSONObject dataObject) {
        // messageType is not read back here, so it keeps the TEXT code from the constructor
        // whatever the JSON says; a missing unitId becomes 0 and a missing text becomes null.
        text = dataObject.getString(TEXT);
        unitId = dataObject.getIntValue(UNIT_ID);
        sendTime = dataObject.getLongValue(SEND_TIME);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("messageType", messageType);
        data.put(TEXT, text);
        data.put(UNIT_ID, unitId);
        data.put(SEND_TIME, System.currentTimeMillis());
        return data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
