package unnamed;

/** Marks when the customer-service chat page last came to the front. */
public class ChatPageHelper {

    private static volatile long lastResumedAt;

    public static void markPageResumed() {
        lastResumedAt = System.currentTimeMillis();
    }
}
