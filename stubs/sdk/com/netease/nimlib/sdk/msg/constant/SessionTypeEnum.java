// Stand-in for the NetEase NIM IM SDK (not served by any registry; no IM server here): the kinds of conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum { None, P2P, Team, System, ChatRoom }
