// Stand-in for the NetEase NIM IM SDK (not served by any registry; no IM server here): a custom message's payload.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
