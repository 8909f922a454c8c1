package unnamed;

import com.syvero.project.config.HostConfig2;

/**
 * The base URL of a backend host key (PMS, M, P, GO, APPW, ...) as {@link HostConfig2} resolves
 * it, under the names the report, store, comment and profile screens call; they append the path.
 */
public class ApiUrlBuilder extends HostConfig2 {

    public static String getBaseUrl(String hostKey) {
        return getHost(hostKey);
    }

    public static String buildUrl(String hostKey) {
        return getHost(hostKey);
    }

    public static String build(String hostKey) {
        return getHost(hostKey);
    }
}
