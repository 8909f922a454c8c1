/*
 * Supplies the same text for both the notification body and the ticker of a message; the nick
 * argument is ignored. The message's own content is used when present. Only when it is null does
 * the type pick a bracketed label, and custom attachments are first asked through reflection for a
 * getText or getTitle value.
 */
package com.syvero.hotel.nim.action;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.InvocationTargetException;

public class SyveroMessageNotifierCustomization implements MessageNotifierCustomization {
    @Override
    public String makeNotifyContent(String nick, IMMessage message) {
        return getMessageContent(message);
    }

    @Override
    public String makeTicker(String nick, IMMessage message) {
        return getMessageContent(message);
    }

    /**
     * Example: an image message with null content yields "[图片]"; a custom attachment whose getText
     * returns null and whose getTitle returns "Room 5" yields "Room 5".
     */
    private String getMessageContent(IMMessage message) {
        String contentStr = message.getContent();
        if (contentStr == null) {
            MsgTypeEnum msgType = message.getMsgType();

            switch (msgType) {
                case text:
                    contentStr = message.getContent();
                    break;
                case image:
                    contentStr = "[图片]";
                    break;
                case video:
                    contentStr = "[视频]";
                    break;
                case audio:
                    contentStr = "[语音消息]";
                    break;
                case location:
                    contentStr = "[位置]";
                    break;
                case file:
                    contentStr = "[文件]";
                    break;
                case tip://通知提醒
                    contentStr = "[通知提醒]";
                    break;
                case custom:
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment != null) {
                        try {
                            // Reflection lets any attachment class with a public no-arg getText
                            // supply text without a shared interface; a missing method or a
                            // throwing getter falls through silently to the getTitle attempt.
                            Object result = attachment.getClass().getMethod("getText").invoke(attachment);
                            if (result != null) {
                                contentStr = result.toString();
                                // This break leaves the switch, skipping the generic label set
                                // below.
                                break;
                            }
                        } catch (NoSuchMethodException e) {
                        } catch (InvocationTargetException e) {
                        } catch (IllegalAccessException e) {
                        }
                        try {
                            Object result = attachment.getClass().getMethod("getTitle").invoke(attachment);
                            if (result != null) {
                                contentStr = result.toString();
                                break;
                            }
                        } catch (NoSuchMethodException e) {
                        } catch (InvocationTargetException e) {
                        } catch (IllegalAccessException e) {
                        }
                    }
                    // Reached when there is no attachment or neither getter returns a non-null
                    // value.
                    contentStr = "消息";
                    break;
                default:
                    // Every message type not listed above gets the same generic label.
                    contentStr = "消息";
                    break;
            }
        }
        return contentStr;
    }
}
