/*
 * Holds one image-loading option set whose fields never change once built, assembled through the
 * nested Builder. The Builder's setters record the path, error drawable, cacheability, fallback
 * URL and cache key. build then copies them into a new ImageConfig through the nine-argument
 * constructor, and callers read them back through the getters. In both classes, each method first
 * checks that class's own static $flashChange; when it is non-null, the call and its arguments go
 * to that object's _access$dispatch, and its cast result is returned instead of the stored value.
 */
package com.syvero.libs.imageEngine;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 图片配置类
 */
public final class ImageConfig {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5691893546012129477L;
    private final String path;
    private final String cacheKey;
    private final String fallbackUrl;
    private final int placeholderRes;
    private final int errorRes;
    private final int quality;
    private final int retries;
    private final boolean cacheable;
    private final long expiry;

    /**
     * A mutable collector for ImageConfig: each setter writes one field and returns the same
     * Builder so calls can be chained, and calling a setter again overwrites its earlier value.
     */
    public static class Builder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2193647875882179633L;
        private String path;
        private String cacheKey;
        private String fallbackUrl;
        private int placeholderRes;
        private int quality;
        private int errorRes;
        private int retries;
        private boolean cacheable;
        /**
         * Kept as an int here and widened to long when build passes it to the constructor.
         */
        private int expiry;

        /**
         * null is stored as it is; neither this setter nor build checks the path.
         */
        public Builder setPath(@Nullable String path) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/libs/imageEngine/a$a;", this, path);
            }
            this.path = path;
            return this;
        }

        /**
         * Takes a drawable or raw resource id, as the annotations mark; the value itself is not
         * checked.
         */
        public Builder setErrorRes(@DrawableRes @RawRes int errorRes) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("a.(I)Lcom/syvero/libs/imageEngine/a$a;", this, new Integer(errorRes));
            }
            this.errorRes = errorRes;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("a.(Z)Lcom/syvero/libs/imageEngine/a$a;", this, new Boolean(cacheable));
            }
            this.cacheable = cacheable;
            return this;
        }

        public Builder setFallbackUrl(String fallbackUrl) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/libs/imageEngine/a$a;", this, fallbackUrl);
            }
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        /**
         * The key is stored as given, including null, and handed to the config unchanged.
         */
        public Builder setCacheKey(String cacheKey) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (Builder) flashChange._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/libs/imageEngine/a$a;", this, cacheKey);
            }
            this.cacheKey = cacheKey;
            return this;
        }

        public ImageConfig build() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (ImageConfig) flashChange._access$dispatch("a.()Lcom/syvero/libs/imageEngine/a;", this);
            }
            // Any count of 0 or below becomes 8 before the config is made; for example, retries of
            // -1 builds a config with 8. The Builder keeps the new value, so a second build also
            // gets 8.
            if (retries <= 0) {
                retries = 8;
            }
            // Arguments are passed by position in the constructor's own order, which differs from
            // the field order here, so keep the two in step when adding a field.
            return new ImageConfig(path, fallbackUrl, expiry, placeholderRes, quality, errorRes, cacheable, retries, cacheKey);
        }
    }

    /**
     * The parameter order is not the field order: fallbackUrl and expiry follow path, and cacheKey
     * comes last. Because five of the parameters are int, swapping two of them still compiles.
     * Nothing is checked here, so calling this directly skips the Builder's retries default.
     */
    public ImageConfig(String path, String fallbackUrl, long expiry, int placeholderRes, int quality, int errorRes, boolean cacheable, int retries, String cacheKey) {
        this.path = path;
        this.placeholderRes = placeholderRes;
        this.quality = quality;
        this.errorRes = errorRes;
        this.cacheable = cacheable;
        this.retries = retries;
        this.cacheKey = cacheKey;
        this.fallbackUrl = fallbackUrl;
        this.expiry = expiry;
    }

    public String getPath() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.()Ljava/lang/String;", this);
        }
        return path;
    }

    public int getPlaceholderRes() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.()I", this)).intValue();
        }
        return placeholderRes;
    }

    public int getErrorRes() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("c.()I", this)).intValue();
        }
        return errorRes;
    }

    public boolean isCacheable() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("d.()Z", this)).booleanValue();
        }
        return cacheable;
    }

    /**
     * When built through Builder this is a widened int, so it stays within the int range.
     */
    public long getExpiry() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("e.()J", this)).longValue();
        }
        return expiry;
    }

    public String getFallbackUrl() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("f.()Ljava/lang/String;", this);
        }
        return fallbackUrl;
    }

    public int getQuality() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("g.()I", this)).intValue();
        }
        return quality;
    }

    public String getCacheKey() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("h.()Ljava/lang/String;", this);
        }
        return cacheKey;
    }
}
