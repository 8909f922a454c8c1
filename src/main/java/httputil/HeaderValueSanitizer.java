package httputil;

/**
 * Makes a string safe as an HTTP header value: OkHttp refuses any character other than tab and
 * printable ASCII, so those are dropped (null becomes empty).
 */
public class HeaderValueSanitizer {

    public static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c >= 0x20 && c < 0x7f)) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
