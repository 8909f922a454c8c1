package com.syvero.libs.base.config;

import java.util.List;

/**
 * Holds the app's {@link IConfigProvider} and answers the current environment and its hosts.
 * The system property {@value #LOCAL_HOST_PROPERTY} (e.g. http://127.0.0.1:8080), when set,
 * points every host key at that base instead (all but the names that are no URL).
 */
public class EnvironmentProvider {
    public static final String LOCAL_HOST_PROPERTY = "syvero.host";
    private static final EnvironmentProvider INSTANCE = new EnvironmentProvider();

    private IConfigProvider configProvider = new ReleaseConfigProvider();
    private Environment current;

    public static EnvironmentProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfigProvider(IConfigProvider provider) {
        configProvider = provider;
        current = null;
    }

    /** The environment saved as chosen, else the provider's first. */
    public synchronized Environment getCurrentEnvironment() {
        if (current == null) {
            List<Environment> environments = configProvider.obtainEnvironments();
            String chosen = configProvider.obtainCurrentEnvironmentNameFromSP();
            for (Environment environment : environments) {
                if (environment.name.equals(chosen)) {
                    current = environment;
                }
            }
            if (current == null && !environments.isEmpty()) {
                current = environments.get(0);
            }
        }
        return current;
    }

    /** The base that {@value #LOCAL_HOST_PROPERTY} points the hosts at; null when it is not set. */
    public static String localHost() {
        String local = System.getProperty(LOCAL_HOST_PROPERTY);
        return local == null || local.isEmpty() ? null : local;
    }

    /** The base URL of a host key; "" for a key the environment lacks. */
    public String getHost(String key) {
        Environment environment = getCurrentEnvironment();
        String host = environment == null || environment.value == null ? null : environment.value.get(key);
        String local = localHost();
        if (local != null && (host == null || host.startsWith("http"))) {
            return local;
        }
        return host == null ? "" : host;
    }
}
