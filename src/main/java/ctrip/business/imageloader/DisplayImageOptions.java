/*
 * Holds per-request display settings for image loading: placeholder images for the loading,
 * empty-URI and failure states, cache flags, rounding, bitmap config, resize and scale types,
 * WebP/AVIF switches, fade, tap-to-retry, a postprocessor, animated-frame options and tracking
 * data. Instances come from Builder.build, which copies the builder's fields one by one. Several
 * fields (bitmapConfig, resizeOptions, postprocessor, ubtDataV2, enableAvif, ubtMapData) stay
 * mutable after building, so changes made through setters are seen by every holder of the same
 * instance. Builder.cloneFrom lets a builder start from another builder or from a built options
 * object. The nested enum and interface add extra crop modes and a bitmap display callback.
 */
package ctrip.business.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.imagepipeline.request.BasePostprocessor;

import java.util.HashMap;
import java.util.Map;

public class DisplayImageOptions {
    /**
     * Caching-strategy codes 0 to 3. No field of this class stores one of them.
     */
    public static final int CACHING_STRATEGY_FRESCO_CACHE = 1;
    public static final int CACHING_STRATEGY_FRESCO_CACHE_NO_REUSING = 2;
    public static final int CACHING_STRATEGY_KEEP_LAST_CACHE = 3;
    public static final int CACHING_STRATEGY_NO_CACHE = 0;
    /**
     * For each state, a resource id of 0 means that no resource was set. When both an id and a
     * Drawable are set, the getters below return the resource.
     */
    private final int imageResOnLoading;
    private final int imageResForEmptyUri;
    private final int imageResOnFail;
    private final Drawable imageOnLoading;
    private final Drawable imageForEmptyUri;
    private final Drawable imageOnFail;
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    private final boolean enableWebp;
    /**
     * This flag is not final, so the package-private setAvifEnable can change it after the object
     * is built.
     */
    private boolean enableAvif;
    private final boolean cacheHierarchy;
    private String biztype;
    /**
     * No builder field feeds this value; it is set only through setUbtDataV2 after building.
     */
    private Map<String, String> ubtDataV2;
    /**
     * Both default to -1 from the builder and change only through setGifBetaOption.
     */
    private int framePrepareNumber;
    private int frameCachePolicy;
    /**
     * This holds the same map object that was passed to Builder.setUbtMapData, so putUbtMapData
     * writes into the caller's map once one was given.
     */
    private Map<String, String> ubtMapData;
    private final RoundParams roundParams;
    private Bitmap.Config bitmapConfig;
    private ImageResizeOptions resizeOptions;
    private ImageView.ScaleType scaleType;
    private ScaleTypeExt scaleTypeExt;
    private ImageView.ScaleType emptyScaleType;
    private ImageView.ScaleType failScaleType;
    private final int fadeDuration;
    private final boolean tapToRetryEnabled;
    private final boolean staticImage;
    private BasePostprocessor postprocessor;

    public boolean isCacheHierarchy() {
        return cacheHierarchy;
    }

    /**
     * ubtDataV2 is not assigned here, so it starts out null on every built instance.
     */
    private DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        ubtMapData = builder.ubtMapData;
        roundParams = builder.roundParams;
        bitmapConfig = builder.bitmapConfig;
        scaleType = builder.scaleType;
        scaleTypeExt = builder.scaleTypeExt;
        emptyScaleType = builder.emptyScaleType;
        failScaleType = builder.failScaleType;
        enableWebp = builder.enableWebp;
        enableAvif = builder.enableAvif;
        tapToRetryEnabled = builder.tapToRetryEnabled;
        fadeDuration = builder.fadeDuration;
        resizeOptions = builder.resizeOptions;
        staticImage = builder.staticImage;
        cacheHierarchy = builder.cacheHierarchy;
        postprocessor = builder.postprocessor;
        framePrepareNumber = builder.framePrepareNumber;
        frameCachePolicy = builder.frameCachePolicy;
        biztype = builder.biztype;
    }

    /**
     * This is true when either form of the empty-URI placeholder is set. The next two methods
     * apply the same test to the loading and failure placeholders.
     */
    public boolean shouldShowImageForEmptyUri() {
        return (imageForEmptyUri != null) || (imageResForEmptyUri != 0);
    }

    public boolean shouldShowImageOnLoading() {
        return (imageOnLoading != null) || (imageResOnLoading != 0);
    }

    public boolean shouldShowImageOnFail() {
        return (imageOnFail != null) || (imageResOnFail != 0);
    }

    public Drawable getImageOnLoading(Resources res) {
        // The resource id takes precedence. For example, if both showImageOnLoading(someRes) and
        // showImageOnLoading(drawable) were called, a non-zero someRes is inflated and the
        // drawable is ignored. If neither was set, this returns null.
        return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : imageOnLoading;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : imageForEmptyUri;
    }

    public Drawable getImageOnFail(Resources res) {
        return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : imageOnFail;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public boolean isStaticImage() {
        return staticImage;
    }

    public Map<String, String> getUbtMapData() {
        return ubtMapData;
    }

    public Map<String, String> getUbtDataV2() {
        return ubtDataV2;
    }

    public void setUbtDataV2(Map<String, String> map) {
        ubtDataV2 = map;
    }

    /**
     * A null argument is ignored. The first non-null map is copied into a new HashMap, and later
     * maps are merged into it, with duplicate keys taking the later value. For example, merging
     * {a=1} and then {a=2, b=3} gives {a=2, b=3}.
     */
    protected void putUbtMapData(Map<String, String> map) {
        if (map != null) {
            if (ubtMapData == null) {
                ubtMapData = new HashMap<>(map);
            } else {
                ubtMapData.putAll(map);
            }
        }
    }

    public RoundParams getRoundParams() {
        return roundParams;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public ImageResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public ImageView.ScaleType getEmptyScaleType() {
        return emptyScaleType;
    }

    public ImageView.ScaleType getFailScaleType() {
        return failScaleType;
    }

    public boolean getEnableWebp() {
        return enableWebp;
    }

    public boolean getEnableAvif() {
        return enableAvif;
    }

    /**
     * Package-private, so only code in this package can turn AVIF decoding on or off after the
     * object is built.
     */
    void setAvifEnable(boolean enabled) {
        enableAvif = enabled;
    }

    public boolean getTapToRetryEnabled() {
        return tapToRetryEnabled;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public ScaleTypeExt getScaleTypeExt() {
        return scaleTypeExt;
    }

    /**
     * Builds with every Builder default: memory and disk caching on, WebP and AVIF on,
     * tap-to-retry on, a 200 ms fade, cacheHierarchy on, frame options at -1, and no placeholders.
     */
    public static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    /**
     * These three setters change a built instance in place. They affect every place that shares
     * this object, including later loads that reuse it.
     */
    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public void setResizeOptions(ImageResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
    }

    public void setPostprocessor(BasePostprocessor postprocessor) {
        this.postprocessor = postprocessor;
    }

    public BasePostprocessor getPostprocessor() {
        return postprocessor;
    }


    public int getFramePrepareNumber() {
        return framePrepareNumber;
    }

    public int getFrameCachePolicy() {
        return frameCachePolicy;
    }

    public String getBiztype() {
        return biztype;
    }

    /**
     * A fluent builder. Most setters return this for chaining, except setFailScaleType,
     * setEmptyScaleType and setStaticImage, which return void and cannot be chained.
     */
    public static class Builder {
        private int imageResOnLoading = 0;
        private int imageResForEmptyUri = 0;
        private int imageResOnFail = 0;
        private Drawable imageOnLoading = null;
        private Drawable imageForEmptyUri = null;
        private Drawable imageOnFail = null;
        /**
         * These defaults are what createSimple produces.
         */
        private boolean cacheInMemory = true;
        private boolean cacheOnDisk = true;
        private Map<String, String> ubtMapData = null;
        private RoundParams roundParams;
        private Bitmap.Config bitmapConfig;
        private ImageView.ScaleType scaleType;
        private ScaleTypeExt scaleTypeExt;
        private ImageView.ScaleType emptyScaleType;
        private ImageView.ScaleType failScaleType;
        private boolean enableWebp = true;
        private boolean enableAvif = true;
        private boolean tapToRetryEnabled = true;
        private int fadeDuration = 200;
        private ImageResizeOptions resizeOptions;
        private boolean staticImage = false;
        private boolean cacheHierarchy = true;
        private BasePostprocessor postprocessor;
        private boolean disableRoundsParamsWhenUrlInvalid = false;
        /**
         * A value of -1 means setGifBetaOption was never called. Both values are copied as given,
         * without range checks.
         */
        private int framePrepareNumber = -1;
        private int frameCachePolicy = -1;
        private String biztype;

        /**
         * A non-zero resource id set here outweighs any Drawable set by the overload below,
         * because the getter checks the id first.
         */
        public Builder showImageOnLoading(int imageRes) {
            imageResOnLoading = imageRes;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            imageOnLoading = drawable;
            return this;
        }

        public Builder setScaleTypeExt(ScaleTypeExt value) {
            scaleTypeExt = value;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            imageForEmptyUri = drawable;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageResOnFail = imageRes;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            imageOnFail = drawable;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * The map is stored by reference, not copied, so later merges by putUbtMapData mutate this
         * same map.
         */
        public Builder setUbtMapData(Map<String, String> map) {
            ubtMapData = map;
            return this;
        }

        public Builder setRoundParams(RoundParams params) {
            roundParams = params;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder setImageResizeOptions(ImageResizeOptions resizeOptions) {
            this.resizeOptions = resizeOptions;
            return this;
        }

        public Builder setCacheHierarchy(boolean cacheHierarchy) {
            this.cacheHierarchy = cacheHierarchy;
            return this;
        }

        public Builder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public void setFailScaleType(ImageView.ScaleType failScaleType) {
            this.failScaleType = failScaleType;
        }

        public void setEmptyScaleType(ImageView.ScaleType emptyScaleType) {
            this.emptyScaleType = emptyScaleType;
        }

        public Builder setWebpEnable(boolean enable) {
            enableWebp = enable;
            return this;
        }

        public Builder setAvifEnable(boolean enable) {
            enableAvif = enable;
            return this;
        }

        public Builder setBiztype(String biztype){
            this.biztype = biztype;
            return this;
        }

        public Builder setTapToRetryEnabled(boolean enable) {
            tapToRetryEnabled = enable;
            return this;
        }

        public Builder setFadeDuration(int durationInMillis) {
            fadeDuration = durationInMillis;
            return this;
        }

        public Builder setDisableRoundsParamsWhenUrlInvalid(boolean disable) {
            disableRoundsParamsWhenUrlInvalid = disable;
            return this;
        }

        public void setStaticImage(boolean staticImage) {
            this.staticImage = staticImage;
        }

        public Builder setPostprocessor(BasePostprocessor postprocessor) {
            this.postprocessor = postprocessor;
            return this;
        }

        public Builder setGifBetaOption(int framePrepareNumber, int frameCachePolicy) {
            this.framePrepareNumber = framePrepareNumber;
            this.frameCachePolicy = frameCachePolicy;
            return this;
        }

        /**
         * A shallow copy: drawables, roundParams, resizeOptions and postprocessor are shared with
         * the source. ubtMapData, cacheHierarchy and the two frame values are not copied and keep
         * this builder's current values.
         */
        public Builder cloneFrom(Builder src) {
            imageResOnLoading = src.imageResOnLoading;
            imageResForEmptyUri = src.imageResForEmptyUri;
            imageResOnFail = src.imageResOnFail;
            imageOnLoading = src.imageOnLoading;
            imageForEmptyUri = src.imageForEmptyUri;
            imageOnFail = src.imageOnFail;
            cacheInMemory = src.cacheInMemory;
            cacheOnDisk = src.cacheOnDisk;
            roundParams = src.roundParams;
            bitmapConfig = src.bitmapConfig;
            scaleType = src.scaleType;
            emptyScaleType = src.emptyScaleType;
            failScaleType = src.failScaleType;
            enableWebp = src.enableWebp;
            enableAvif = src.enableAvif;
            tapToRetryEnabled = src.tapToRetryEnabled;
            fadeDuration = src.fadeDuration;
            resizeOptions = src.resizeOptions;
            staticImage = src.staticImage;
            postprocessor = src.postprocessor;
            scaleTypeExt = src.scaleTypeExt;
            biztype = src.biztype;
            return this;
        }

        /**
         * Reads the built object's private fields directly, with the same shallow copying and the
         * same fields left untouched as in the Builder overload. The built object's ubtDataV2 is
         * not carried over either.
         */
        public Builder cloneFrom(DisplayImageOptions src) {
            imageResOnLoading = src.imageResOnLoading;
            imageResForEmptyUri = src.imageResForEmptyUri;
            imageResOnFail = src.imageResOnFail;
            imageOnLoading = src.imageOnLoading;
            imageForEmptyUri = src.imageForEmptyUri;
            imageOnFail = src.imageOnFail;
            cacheInMemory = src.cacheInMemory;
            cacheOnDisk = src.cacheOnDisk;
            roundParams = src.roundParams;
            bitmapConfig = src.bitmapConfig;
            scaleType = src.scaleType;
            emptyScaleType = src.emptyScaleType;
            failScaleType = src.failScaleType;
            enableWebp = src.enableWebp;
            enableAvif = src.enableAvif;
            tapToRetryEnabled = src.tapToRetryEnabled;
            fadeDuration = src.fadeDuration;
            resizeOptions = src.resizeOptions;
            staticImage = src.staticImage;
            postprocessor = src.postprocessor;
            scaleTypeExt = src.scaleTypeExt;
            biztype = src.biztype;
            return this;
        }

        /**
         * Each call returns a new instance. Instances built from one builder still share its
         * ubtMapData map and any reference-typed settings.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }

    /**
     * Crop and alignment modes beyond ImageView.ScaleType. They are stored alongside scaleType and
     * read through getScaleTypeExt.
     */
    public enum ScaleTypeExt {
        /**
         * 居中缩放裁切，按 fit width 的模式展示图片
         */
        CENTER_CROP_FIT_WIDTH,
        /**
         * 居中缩放裁切，按 fit height 的模式展示图片
         */
        CENTER_CROP_FIT_HEIGHT,
        /**
         * 居上缩放裁切
         */
        TOP_CROP,
        /**
         * 居上缩放裁切，按 fit width 的模式展示图片
         */
        TOP_CROP_FIT_WIDTH,
        /**
         * 居下缩放裁切
         */
        BOTTOM_CROP,
        /**
         * 居底缩放裁切，按 fit width 的模式展示图片
         */
        BOTTOM_CROP_FIT_WIDTH,

        /**
         * 左上对齐
         */
        WRAP_CONTENT_LEFT_TOP;
    }

    /**
     * A callback that receives the decoded bitmap and the target view, so that a caller can put
     * the image into the view.
     */
    public interface BitmapDisplayer {
        void display(Bitmap bitmap, ImageView imageAware);
    }


}
