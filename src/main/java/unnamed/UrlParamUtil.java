package unnamed;

import com.syvero.project.utils.UrlParamParser;

import java.util.HashMap;

/** The query parameters of a url: see {@link UrlParamParser}. */
public class UrlParamUtil extends UrlParamParser {

    public static HashMap<String, String> parseParams(String url) {
        return parseUrlParams(url);
    }

    /** One parameter of the url, null when it has none. */
    public static String getParam(String url, String name) {
        return parseUrlParams(url).get(name);
    }
}
