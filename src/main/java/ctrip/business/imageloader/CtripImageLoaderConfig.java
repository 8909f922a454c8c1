/*
 * Holds the image loader's settings, made once through the nested Builder. The Builder's setters
 * only record values, and the private constructor fills in defaults when build is called. The
 * context is narrowed to the application context when there is one, and the display options fall
 * back to what a fresh options builder builds when none were given.
 */
package ctrip.business.imageloader;

import android.content.Context;

/** Settings of {@link CtripImageLoader}: the user agent of its requests, https, and the default display options. */
public class CtripImageLoaderConfig {

    public final Context context;
    public final String userAgent;
    public final boolean httpsMode;
    public final DisplayImageOptions.Builder defaultDisplayImageOptionsBuilder;
    public final DisplayImageOptions defaultDisplayImageOptions;

    private CtripImageLoaderConfig(Builder b) {
        this.context = b.context;
        this.userAgent = b.userAgent;
        this.httpsMode = b.httpsMode;
        // A null builder becomes a new empty one, so this field is never null after construction.
        this.defaultDisplayImageOptionsBuilder = b.defaultDisplayImageOptionsBuilder != null
                ? b.defaultDisplayImageOptionsBuilder : new DisplayImageOptions.Builder();
        // Explicit options win over the builder: with both set, the options are used as given and
        // the builder is not built here; with neither set, both come from one new Builder.
        this.defaultDisplayImageOptions = b.defaultDisplayImageOptions != null
                ? b.defaultDisplayImageOptions : this.defaultDisplayImageOptionsBuilder.build();
    }

    public static class Builder {
        private final Context context;
        private String userAgent;
        private boolean httpsMode;
        private DisplayImageOptions.Builder defaultDisplayImageOptionsBuilder;
        private DisplayImageOptions defaultDisplayImageOptions;

        public Builder(Context context) {
            // A null context stays null; otherwise the application context is kept when available,
            // so the config does not hold on to an Activity.
            this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder httpsMode(boolean httpsMode) {
            this.httpsMode = httpsMode;
            return this;
        }

        public Builder defaultDisplayImageOptionsBuilder(DisplayImageOptions.Builder builder) {
            this.defaultDisplayImageOptionsBuilder = builder;
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            this.defaultDisplayImageOptions = options;
            return this;
        }

        public CtripImageLoaderConfig build() {
            return new CtripImageLoaderConfig(this);
        }
    }
}
