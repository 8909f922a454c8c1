package com.syvero.hotel.rust.nova;

/**
 * Receives callbacks forwarded by IRISRustManager from the native IM core.
 */
public interface IRISRustListener {
    /**
     * nova的日志回调
     *
     * @param level 级别
     * @param msg   内容
     */
    void onIRISLog(int level, String msg);

    /**
     * nova的错误回调
     *
     * @param level 级别
     * @param msg   内容
     */
    void onIRISAlarm(int level, String msg);

    /**
     * 发送普通消息失败
     */
    void onMessageSendFail(String msg);

    /**
     * 收到普通消息
     */
    void onMessageReceived(String msg);

    /**
     * 消息已被服务端收到的回调
     */
    void onMessageAckReceived(String messageId, String timestamp);

    /**
     * 服务端推送操作通知
     */
    void onOperationMessageReceived(String timestamp);

    /**
     * 服务端推送输入状态
     */
    void onWritingMessageReceived(String toSid);

    /**
     * 服务端推送已读通知
     */
    void onReadedMessageReceived(String message);

    /**
     * nova登陆回调
     */
    void onLoginCallback(int code);

    /**
     * 服务端推送普通拍聊PUSH消息
     */
    void onPushMessageReceived(String msg);
}
