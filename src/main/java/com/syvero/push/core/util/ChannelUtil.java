package com.syvero.push.core.util;

import com.syvero.push.core.model.request.Channel;
import com.syvero.push.model.PushBizData;

/** The vendor push ids of this device, the app's push settings and the tid the push server gave it. */
public class ChannelUtil {

    private static volatile Channel channel = new Channel();
    private static final PushBizData config = new PushBizData();
    private static volatile String tid;

    public static Channel getChannel() {
        return channel;
    }

    public static void updateChannel(Channel newChannel) {
        if (newChannel != null) {
            channel = newChannel;
        }
    }

    public static PushBizData getConfig() {
        return config;
    }

    public static String getTid() {
        return tid;
    }

    public static void saveTid(String newTid) {
        tid = newTid;
    }
}
