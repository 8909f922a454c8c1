// Stand-in for the NetEase NIM IM SDK (not served by any registry; no IM server here): turns a custom message's JSON back into its attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
