// Stand-in for the NetEase NIM IM SDK (not served by any registry; no IM server here): a message's sending state.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum { draft, sending, success, fail, read, unread }
