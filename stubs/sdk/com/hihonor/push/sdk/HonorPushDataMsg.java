// Stand-in for the Honor push SDK's data message (id and data string).
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private long msgId;
    private String data;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
