package com.syvero.hotel.base;

import android.os.Message;

/**
 * 消息处理接口
 */
public interface MessageHandler {

    /***
     * 处理消息
     */
    public abstract void handleMsg(Message msg);
}
