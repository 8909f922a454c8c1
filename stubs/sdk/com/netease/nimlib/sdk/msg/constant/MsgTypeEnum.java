// Stand-in for the NetEase NIM IM SDK (not served by any registry; no IM server here): the kinds of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum { undef, text, image, audio, video, location, file, avchat, notification, tip, robot, custom }
