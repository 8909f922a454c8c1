/*
 * An immutable router request made through the nested Builder. Each Builder setter returns the
 * builder so calls can be chained, and build copies the builder's current fields into a new
 * request. Fields never set stay null, and nothing is checked here; CTRouter rejects a request
 * whose URL is empty.
 */
package ctrip.foundation.crouter.core;

import android.content.Context;

/** One request to the router: where from, which URL, and its extras. */
public class CTUriRequest {

    private final Context context;
    private final String url;
    private final String title;
    private final String extendData;
    private final CTUriRequestParams params;

    /**
     * The values are copied at build time, so changing the builder afterwards does not affect
     * requests already built, and one builder can produce several requests.
     */
    private CTUriRequest(Builder b) {
        this.context = b.context;
        this.url = b.url;
        this.title = b.title;
        this.extendData = b.extendData;
        this.params = b.params;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getExtendData() {
        return extendData;
    }

    public CTUriRequestParams getParams() {
        return params;
    }

    public static class Builder {
        private Context context;
        private String url;
        private String title;
        private String extendData;
        private CTUriRequestParams params;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder extendData(String extendData) {
            this.extendData = extendData;
            return this;
        }

        public Builder params(CTUriRequestParams params) {
            this.params = params;
            return this;
        }

        /**
         * No checks here: a request without a URL is accepted and only rejected later by
         * CTRouter.openUri.
         */
        public CTUriRequest build() {
            return new CTUriRequest(this);
        }
    }
}
