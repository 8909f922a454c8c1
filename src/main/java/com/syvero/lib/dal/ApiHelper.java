package com.syvero.lib.dal;

/**
 * Full URL of an API: the current base URL of its host key followed by its path.
 */
public class ApiHelper {

    public static String getFunctionUrl(EnumRequestType type) {
        return type.getUrl();
    }
}
