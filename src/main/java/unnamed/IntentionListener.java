package unnamed;

/** Told by {@link IntentionController} how many stay-demand orders the user has and how many carry unread replies. */
public interface IntentionListener {

    void onUnreadCountChanged(int intentionCount, int unreadIntentionCount);

    /** The user is logged out, so there are no orders to count. */
    void onIntentionsCleared();
}
