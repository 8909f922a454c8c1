/*
 * Wraps a message attachment as a single data field holding the attachment's own JSON text, so it
 * can be nested inside a push payload's items.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.syvero.flash.core.runtime.FlashChange;

/**
 * <pre>
 * 类说明：Payload中的items字段
 * </pre>
 */
public class PayloadItem {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2683669734645177860L;
    public String data;

    public PayloadItem(MsgAttachment msg) {
        // 拓展Json分发
        data = msg.toJson(false);
    }
}
