package unnamed;

import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/** The charset a reply's Content-Type names (ISO-8859-1 when none), for decoding its body. */
public class CharsetUtil {

    public static String getCharset(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers);
    }
}
