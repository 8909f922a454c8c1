package ctrip.business.messagecenter;

/** How the message box marks unread messages: not at all, a dot, or a count. */
public enum UnreadType {
    NONE,
    DOT,
    NUM
}
