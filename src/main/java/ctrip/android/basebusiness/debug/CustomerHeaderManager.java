package ctrip.android.basebusiness.debug;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP headers a tester adds to every request (the debug tools' custom headers); none are set
 * unless the debug tools put them here.
 */
public class CustomerHeaderManager {
    private static final CustomerHeaderManager INSTANCE = new CustomerHeaderManager();

    private final Map<String, String> headers = new HashMap<>();

    public static CustomerHeaderManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getTargetHttpHeaderMap() {
        return headers;
    }
}
