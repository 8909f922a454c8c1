package ctrip.business.messagecenter;

/** Event-bus event: the message box's unread state changed. */
public class UnreadMsgEvent {
    public UnreadType unreadType = UnreadType.NONE;
    public int unreadCount;

    public UnreadMsgEvent() {
    }

    public UnreadMsgEvent(UnreadType unreadType, int unreadCount) {
        this.unreadType = unreadType;
        this.unreadCount = unreadCount;
    }
}
