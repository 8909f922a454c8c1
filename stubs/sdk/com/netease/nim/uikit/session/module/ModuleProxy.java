// Stand-in for the NetEase NIM UIKit (not served by any registry; no IM server here): what a conversation screen offers its parts.
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage message);
}
