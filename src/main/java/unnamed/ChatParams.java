package unnamed;

import android.net.Uri;

/**
 * A page of the app's router with its parameters, as the chat, order and comment screens build it; toString() is
 * the app URL {@code <scheme>://<page>?k=v&...} (see {@link RouteRequest}) that {@link ChatLauncher} opens.
 */
public class ChatParams {
    private final RouteRequest request;

    private ChatParams(RouteRequest request) {
        this.request = request;
    }

    public Uri toUri() {
        return request.toUri();
    }

    @Override
    public String toString() {
        return request.toString();
    }

    public static class ChatParamsBuilder {
        private final RouteRequest.Builder builder = new RouteRequest.Builder();

        /** The page (route name). */
        public ChatParamsBuilder path(String page) {
            builder.setRoute(page);
            return this;
        }

        public ChatParamsBuilder setPath(String page) {
            return path(page);
        }

        public ChatParamsBuilder host(String page) {
            return path(page);
        }

        public ChatParamsBuilder target(String page) {
            return path(page);
        }

        public ChatParamsBuilder setType(String page) {
            return path(page);
        }

        /** A query parameter (String.valueOf of the value; a null value is left out). */
        public ChatParamsBuilder param(String key, Object value) {
            builder.putParam(key, value);
            return this;
        }

        public ChatParamsBuilder addParam(String key, Object value) {
            return param(key, value);
        }

        public ChatParams build() {
            return new ChatParams(builder.build());
        }
    }

    public static class Builder extends ChatParamsBuilder {
    }
}
