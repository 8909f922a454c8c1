package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import app.util.MsDateAdapter;

/** JSON through the project's Gson (dates as in {@link MsDateAdapter}), with the text helpers of {@link StringUtils2}. */
public class JsonUtils extends StringUtils2 {

    /** One instance for every caller: Gson is thread-safe, and building it each call was repeated work. */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create();

    public static Gson gson() {
        return GSON;
    }

    public static Gson getGson() {
        return gson();
    }

    /** A mobile number for display with its middle digits hidden: 13812345678 -> 138****5678. */
    public static String formatPhoneNumber(String mobile) {
        return formatMobile(mobile);
    }

    /** The first {@code max} characters followed by "..." when the text is longer. */
    public static String ellipsize(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }
}
