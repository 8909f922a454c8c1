/*
 * Carries a unit tip attachment: title, description, image URL, unit URL and unit id, with no send
 * time. generateMessageFrom fills one from Intent extras and wraps it in a peer-to-peer custom
 * message. toJson and packData emit the same keys, one as a string and one as an object, and
 * parseData restores them along with messageType.
 */
package com.syvero.hotel.nim.extension;

import android.content.Intent;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import unnamed.BaseAttachment;
import com.alibaba.fastjson.JSONObject;

public class HouseTipAttachment extends BaseAttachment {
    private static final String TITLE = "title";
    private static final String DESCRIBE = "describe";
    private static final String IMAGE_URL = "imageUrl";
    private static final String UNIT_URL = "unitUrl";
    private static final String UNIT_ID = "unitId";
    private String title;
    private String describe;
    private String imageUrl;
    private String unitUrl;
    private int unitId;

    /**
     * Type code HOUSE_TIP is -1, which SyveroAttachParser maps back to this class.
     */
    public HouseTipAttachment() {
        super(SyveroAttachmentType.HOUSE_TIP);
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
        // No send time is written, unlike the card and text attachments.
        return data.toJSONString();
    }


    @Override
    protected JSONObject packData() {
        JSONObject json = new JSONObject();
        json.put("messageType", messageType);
        json.put(TITLE, title);
        json.put(DESCRIBE, describe);
        json.put(IMAGE_URL, imageUrl);
        json.put(UNIT_URL, unitUrl);
        json.put(UNIT_ID, unitId);
        return json;
    }


    @Override
    protected void parseData(JSONObject dataObject) {
        // A missing messageType reads as 0, the TEXT code, replacing the -1 set by the
        // constructor.
        messageType = dataObject.getIntValue("messageType");
        title = dataObject.getString(TITLE);
        describe = dataObject.getString(DESCRIBE);
        imageUrl = dataObject.getString(IMAGE_URL);
        unitUrl = dataObject.getString(UNIT_URL);
        // getIntValue turns a missing unitId into 0, the same default generateMessageFrom uses.
        unitId = dataObject.getIntValue(UNIT_ID);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }


    /**
     * Reads the extras named below: absent string extras leave fields null and an absent unit id
     * becomes 0. EXTRA_CONTACT_ID names the peer account, and the title doubles as the message
     * content.
     */
    public static IMMessage generateMessageFrom(Intent intent) {

        HouseTipAttachment attachment = new HouseTipAttachment();
        attachment.setUnitId(intent.getIntExtra("EXTRA_UNIT_ID", 0));
        attachment.setTitle(intent.getStringExtra("EXTRA_UNIT_NAME"));
        attachment.setUnitUrl(intent.getStringExtra("EXTRA_UNIT_LINK"));
        attachment.setImageUrl(intent.getStringExtra("EXTRA_UNIT_PIC"));
        attachment.setDescribe(intent.getStringExtra("EXTRA_UNIT_DESC"));
        IMMessage message = MessageBuilder.createCustomMessage(intent.getStringExtra("EXTRA_CONTACT_ID"),
                SessionTypeEnum.P2P, attachment.getTitle(), attachment);
        // Status is set to success when the message is built; nothing in this method sends it.
        message.setStatus(MsgStatusEnum.success);
        return message;
    }

}
