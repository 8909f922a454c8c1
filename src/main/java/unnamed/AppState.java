package unnamed;

/**
 * App-wide state kept in memory: whether the app is running from a launch (set back to 0 when the
 * user leaves it from a home tab) and the share texts used before the home config has loaded.
 */
public class AppState {
    /**
     * 1 while the app runs from a launch; 0 once the user has left it with Back. The home tabs
     * write it under three names.
     */
    public static int launchState = 1;
    public static int exitState = 1;
    public static int state = 1;

    /** The share message with no config: empty, so the string resource is used. */
    public static String defaultShareTemplate = "";
    public static String defaultRecommendationAppUrl = "";
}
