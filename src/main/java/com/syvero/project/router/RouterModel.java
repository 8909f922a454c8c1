/*
 * Holds a route name and an insertion-ordered set of string query parameters. The builder fills
 * them and toString joins them into a URI under the scheme UrlRouter gives. The builder writes
 * straight into its one model, which build returns.
 */
package com.syvero.project.router;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A route to open through {@link UrlRouter}: the route name (e.g. "main", "order/detail") and its query parameters.
 * {@link #toString()} gives the app-scheme URI, e.g. {@code syvero://main?index=2}.
 */
public class RouterModel {
    private String path;
    /**
     * Putting a key again replaces its value but keeps the key's first position in the query
     * string.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public String getPath() {
        return path;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes show up in later toString output.
     */
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Path "main" with param index 2 gives <scheme>://main?index=2. The path is taken as
        // already encoded, while appendQueryParameter encodes each key and value. A null path
        // becomes an empty authority.
        Uri.Builder builder = new Uri.Builder().scheme(UrlRouter.getAppScheme()).encodedAuthority(path == null ? "" : path);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** Builds a RouterModel; the route-name setters all set the same name, the param forms all add a parameter. */
    public static class RouterModelBuilder {
        /**
         * build returns this same object, so calls made on the builder after build still change
         * the model already returned.
         */
        private final RouterModel model = new RouterModel();

        /**
         * Every route-name alias below ends here, so the last one called wins: host("a").page("b")
         * leaves path "b".
         */
        public RouterModelBuilder path(String path) {
            model.path = path;
            return this;
        }

        public RouterModelBuilder setPath(String path) {
            return path(path);
        }

        public RouterModelBuilder addPath(String path) {
            return path(path);
        }

        public RouterModelBuilder host(String host) {
            return path(host);
        }

        public RouterModelBuilder setHost(String host) {
            return path(host);
        }

        public RouterModelBuilder type(String type) {
            return path(type);
        }

        public RouterModelBuilder setType(String type) {
            return path(type);
        }

        public RouterModelBuilder page(String page) {
            return path(page);
        }

        public RouterModelBuilder setPage(String page) {
            return path(page);
        }

        public RouterModelBuilder url(String url) {
            return path(url);
        }

        public RouterModelBuilder method(String method) {
            return path(method);
        }

        public RouterModelBuilder setAction(String action) {
            return path(action);
        }

        public RouterModelBuilder route(String route) {
            return path(route);
        }

        public RouterModelBuilder target(String target) {
            return path(target);
        }

        public RouterModelBuilder setTarget(String target) {
            return path(target);
        }

        /**
         * A pair with a null key or a null value is dropped without notice. Other values are
         * stored through String.valueOf, so Integer 2 becomes "2".
         */
        public RouterModelBuilder param(String key, Object value) {
            if (key != null && value != null) {
                model.params.put(key, String.valueOf(value));
            }
            return this;
        }

        public RouterModelBuilder addParam(String key, Object value) {
            return param(key, value);
        }

        public RouterModelBuilder putParam(String key, Object value) {
            return param(key, value);
        }

        public RouterModelBuilder setParam(String key, Object value) {
            return param(key, value);
        }

        public RouterModel build() {
            return model;
        }
    }

    /** The same builder under its short name. */
    public static class Builder extends RouterModelBuilder {
    }
}
