package unnamed;

import com.google.gson.JsonParser;

/** The string helpers of {@link StringUtils2} under the name the A/B bucket classes and order screens import. */
public class BucketValueValidator extends StringUtils2 {

    /** True when the text parses as a JSON object or array. */
    public static boolean isJson(String s) {
        if (isBlank(s)) {
            return false;
        }
        try {
            return !JsonParser.parseString(s).isJsonPrimitive();
        } catch (Exception e) {
            return false;
        }
    }
}
