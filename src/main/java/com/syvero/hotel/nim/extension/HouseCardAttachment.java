/*
 * Serializes and restores a unit card attachment as JSON with title, description, image URL, unit
 * URL, unit id and send time. toJson and packData build the same keys, the first as a string and
 * the second as an object, and parseData reads them back along with messageType.
 */
package com.syvero.hotel.nim.extension;

import unnamed.BaseAttachment;
import com.alibaba.fastjson.JSONObject;

/**
 * A unit card message; the wire JSON carries messageType so SyveroAttachParser can choose this
 * class.
 */
public class HouseCardAttachment extends BaseAttachment {
    private static final String TITLE = "title";
    private static final String UNIT_ID = "unitId";
    private static final String SEND_TIME = "sendTime";
    private static final String IMAGE_URL = "imageUrl";
    private static final String DESCRIBE = "describe";
    private static final String UNIT_URL = "unitUrl";
    private String title;
    private int unitId;
    /**
     * Set only by parseData or setSendTime; serialization does not read it.
     */
    private long sendTime;
    private String imageUrl;
    private String describe;
    private String unitUrl;

    /**
     * The type code is fixed here, but parseData overwrites it with whatever the JSON carries.
     */
    public HouseCardAttachment() {
        super(SyveroAttachmentType.HOUSE_CARD);
    }


    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("messageType", messageType);
        data.put(TITLE, title);
        data.put(DESCRIBE, describe);
        data.put(IMAGE_URL, imageUrl);
        data.put(UNIT_URL, unitUrl);
        data.put(UNIT_ID, unitId);
        // The send time written is the moment of serialization, not the sendTime field, so a
        // parsed card serialized again carries a new time.
        data.put(SEND_TIME, System.currentTimeMillis());
        return data.toJSONString();
    }

    @Override
    public JSONObject packData() {
        JSONObject json = new JSONObject();
        json.put("messageType", messageType);
        json.put(TITLE, title);
        json.put(DESCRIBE, describe);
        json.put(IMAGE_URL, imageUrl);
        json.put(UNIT_URL, unitUrl);
        json.put(UNIT_ID, unitId);
        // Same rule as toJson: each call stamps the current time.
        json.put(SEND_TIME, System.currentTimeMillis());
        return json;
    }


    @Override
    protected void parseData(JSONObject dataObject) {
        // Missing numeric keys read as 0, which for messageType equals SyveroAttachmentType.TEXT.
        messageType = dataObject.getIntValue("messageType");
        // getString returns null for a missing key, so any text field may be null after parsing.
        title = dataObject.getString(TITLE);
        describe = dataObject.getString(DESCRIBE);
        imageUrl = dataObject.getString(IMAGE_URL);
        unitUrl = dataObject.getString(UNIT_URL);
        unitId = dataObject.getIntValue(UNIT_ID);
        sendTime = dataObject.getLongValue(SEND_TIME);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUnitUrl() {
        return unitUrl;
    }

    public void setUnitUrl(String unitUrl) {
        this.unitUrl = unitUrl;
    }
}
