/*
 * Turns a custom message's JSON into an attachment by reading messageType: 0, 1 and -1 give text,
 * card and tip attachments, and any other code gives an unknown attachment, which then reads the
 * rest of the object through fromJson.
 */
package com.syvero.hotel.nim.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import unnamed.BaseAttachment;
import unnamed.BaseAttachmentParser;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import unnamed.UnknownAttachment;

public class SyveroAttachParser extends BaseAttachmentParser {


    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        try {

            JSONObject object = JSON.parseObject(json);
            // A missing messageType gives a null Integer whose unboxing throws
            // NullPointerException; the catch below then leaves null to be returned.
            switch (object.getInteger("messageType")) {
                case SyveroAttachmentType.TEXT:
                    attachment = new TextAttachment();
                    break;
                case SyveroAttachmentType.HOUSE_CARD:
                    attachment = new HouseCardAttachment();
                    break;
                case SyveroAttachmentType.HOUSE_TIP:
                    attachment = new HouseTipAttachment();
                    break;
                default:
                    attachment = new UnknownAttachment();
                    break;
            }
            if (attachment != null) {
                // An exception thrown inside fromJson still returns the attachment already
                // created, partly filled.
                attachment.fromJson(object);
            }
        } catch (Exception e) {
        }


        return attachment;
    }
}
