package unnamed;

/** Whether the customer-service chat is on screen and when the user was last active in it. */
public class ChatStateTracker {

    private static final ChatStateTracker INSTANCE = new ChatStateTracker();

    private volatile boolean foreground;
    private volatile long lastActiveTime;

    public static ChatStateTracker getInstance() {
        return INSTANCE;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }
}
