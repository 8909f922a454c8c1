package com.syvero.project.config;

import com.syvero.libs.base.config.EnvironmentProvider;

/**
 * Resolves a host key (CLIENT, PASSPORT, PMS, CRM, ...) to the base URL of the current
 * environment; see {@link EnvironmentProvider} for the setting that points them all at one host.
 */
public class HostConfig2 {

    public static String getHost(String key) {
        return EnvironmentProvider.getInstance().getHost(key);
    }
}
