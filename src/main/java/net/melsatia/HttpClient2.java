/*
 * Base for HTTP clients; every subclass shares the static config field.
 */
package net.melsatia;

import net.fenbenor.RequestConfig2;

public abstract class HttpClient2 {
    public static RequestConfig2 config;

    public abstract void post2(String url, String json, HttpCallback callback);
}
