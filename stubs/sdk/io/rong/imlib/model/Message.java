// Stand-in for the RongCloud IM SDK (not served by any registry; no RongCloud server here): a received message.
package io.rong.imlib.model;

public class Message {
    private String targetId;
    private String senderUserId;
    private String objectName;
    private String content;
    private long sentTime;

    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
}
