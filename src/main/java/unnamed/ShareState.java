package unnamed;

/**
 * Which screen the share under way came from, so the screen that started it shows its result:
 * 0 none; a screen sets its own number before sharing and 0 again when it closes.
 */
public class ShareState {
    public static int shareType;
}
