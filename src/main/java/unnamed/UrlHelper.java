package unnamed;

/** Tells web addresses from the other links a page opens. */
public class UrlHelper {

    /** True for an http or https address. */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
