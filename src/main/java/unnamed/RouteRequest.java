/*
 * Describes a router destination as a route name with ordered query parameters, and renders it as
 * an app Uri. Callers fill a Builder, whose route aliases all set the same field and whose
 * parameter aliases all go through putParam. build copies the parameters into a fresh map, so
 * later builder calls leave a built request as it was. toUri joins the app scheme from UrlRouter,
 * the route as host and the parameters in insertion order.
 */
package unnamed;

import android.net.Uri;

import com.syvero.project.router.UrlRouter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A route of the app's router with its parameters; {@link #toString()} is the app URL
 * {@code <scheme>://<route>?k=v&...} that the router opens.
 */
public class RouteRequest {
    private final String route;
    private final Map<String, String> params;

    private RouteRequest(String route, Map<String, String> params) {
        this.route = route;
        this.params = params;
    }

    public String getRoute() {
        return route;
    }

    /**
     * Returns the request's own map, not a copy, so changes made through it show up in later toUri
     * calls.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public Uri toUri() {
        // A null route becomes an empty host. Example: route "commentDetail" with id=12 gives
        // <scheme>://commentDetail?id=12, and the builder encodes each key and value.
        Uri.Builder builder = new Uri.Builder().scheme(UrlRouter.getAppScheme()).authority(route == null ? "" : route);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return toUri().toString();
    }

    public static class Builder {
        private String route;
        private final Map<String, String> params = new LinkedHashMap<>();

        /** The route name (its host part), e.g. "pmsweb", "commentDetail". */
        public Builder setRoute(String route) {
            this.route = route;
            return this;
        }

        public Builder setPath(String route) {
            return setRoute(route);
        }

        public Builder setPage(String route) {
            return setRoute(route);
        }

        public Builder setHost(String route) {
            return setRoute(route);
        }

        public Builder path(String route) {
            return setRoute(route);
        }

        /**
         * Like the other aliases, this replaces the route rather than adding to it.
         */
        public Builder append(String route) {
            return setRoute(route);
        }

        /** A query parameter; the value is written with String.valueOf, a null value is left out. */
        public Builder putParam(String key, Object value) {
            // Reusing a key overwrites its value but keeps the key's first position in the query.
            if (key != null && value != null) {
                params.put(key, String.valueOf(value));
            }
            return this;
        }

        public Builder addParam(String key, Object value) {
            return putParam(key, value);
        }

        public Builder param(String key, Object value) {
            return putParam(key, value);
        }

        public RouteRequest build() {
            return new RouteRequest(route, new LinkedHashMap<>(params));
        }
    }
}
