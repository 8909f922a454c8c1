package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The open-API (third-party account) login state: the parameters of the site's authorization,
 * sent with an OAuth login or register.
 */
public class OpenApiConfig {

    private static final OpenApiConfig INSTANCE = new OpenApiConfig();

    private final Map<String, String> openAPIParams = new HashMap<>();

    public static OpenApiConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getOpenAPIParams() {
        return openAPIParams;
    }
}
