/*
 * Loads images through Glide. prepare sets up the Glide singleton with a sized disk cache and
 * enlarged memory caches, and the load methods build Glide requests from an ImageRequest2. load
 * puts a drawable into an ImageView after applyOptions maps request fields onto RequestOptions,
 * while loadWithListener and loadWithProgress decode bitmaps into callback targets. Each started
 * target is stored in targets under its source's hashCode so setPaused can find and clear it, and
 * GlideRequestListener removes that entry when a load ends. String sources also go into
 * ImageTrackerCache, which is reported with the shared activityName on failure or after a remote
 * load.
 */
package com.syvero.libs.imageGlide;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvero.libs.imageEngine.ImageConfig;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.imageEngine.ImageRequest2;
import com.syvero.libs.imageEngine.TJImageException;
import com.syvero.libs.tracker.bean.ImgTrackerModel;
import app.imageload.BaseImageLoader;
import app.imageload.DownloadListener2;
import app.imageload.ProgressListener;
import app.tracker.image.ImageTrackerCache;

import contexttransform.ContextTransformation;
import diskcache.DiskCacheFactory;
import loadcheck.LoadGuard;
import pooltransform.PoolTransformation;

import java.lang.ref.WeakReference;

/**
 * Glide 图片加载策略
 */
public class GlideImageEngineStrategy extends BaseImageLoader {

    /**
     * Set from the canonical class name of the last Activity context seen by load or
     * loadWithListener, so reports carry the most recent screen, not necessarily the one that
     * started the request.
     */
    private String activityName;

    /**
     * Maps a source's hashCode to the class of its target and a weak reference to it. A second
     * load of an equal source, or any source with the same hash, overwrites the earlier entry. The
     * weak reference lets a finished target be collected even if its entry stays.
     */
    private SparseArray<Pair<Class, WeakReference<Target>>> targets = new SparseArray<>();

    /**
     * Must run before the load methods, because it builds the GlideBuilder and calls Glide.init.
     * With no ImageConfig nothing is set up, and Glide falls back to its own defaults. A
     * non-positive getExpiry value gives a disk cache of 250 * 1024 * 1024 = 262,144,000 bytes.
     * The memory cache and bitmap pool are each 1.2 times Glide's calculated size; for example, a
     * calculated 100 MB cache becomes 120 MB.
     */
    @Override
    @SuppressLint("VisibleForTests")
    public void prepare(Context context) {
        ImageConfig config = getEngine();
        if (config == null) {
            return;
        }
        String cachePath = config.getPath();
        String cacheName = config.getFallbackUrl();
        long cacheSize = config.getExpiry();
        if (cacheSize <= 0) {
            cacheSize = 250 * 1024 * 1024;
        }
        if (TextUtils.isEmpty(cacheName)) {
            cacheName = "image_manager_disk_cache";
        }
        MemorySizeCalculator mLowMemoryCache = new MemorySizeCalculator.Builder(context).build();
        int mMemoryCacheSize1 = mLowMemoryCache.getMemoryCacheSize();
        int mBitmapPoolSize1 = mLowMemoryCache.getBitmapPoolSize();
        GlideBuilder requestOptions = new GlideBuilder();
        requestOptions.setDiskCache(new DiskCacheFactory(
                context,
                cachePath, cacheName, cacheSize));
        requestOptions.setLogLevel(config.isCacheable() ? 3 : 5);
        requestOptions.setMemoryCache(new LruResourceCache((int) (1.2 * mMemoryCacheSize1)))
                .setBitmapPool(new LruBitmapPool((int) (1.2 * mBitmapPoolSize1)));
        Glide.init(context, requestOptions);
    }

    @Override
    @SuppressLint({"CheckResult", "LongLogTag"})
    @TargetApi(5)
    @RequiresApi(api = 5)
    public void load(ImageView imageView, ImageRequest2 imageRequest) {
        // The guard time is measured only to log how long the three LoadGuard checks take. Any
        // failed check returns with no callback and no request.
        long checkTime = System.currentTimeMillis();
        if (LoadGuard.shouldSkip(imageView)) {
            return;
        }
        if (LoadGuard.shouldSkipTarget(imageView)) {
            return;
        }
        if (!LoadGuard.canLoad(imageView.getContext())) {
            return;
        }
        Log.v("GlideImageEngineStrategy", "check time : " + (System.currentTimeMillis() - checkTime));
        RequestManager glide = null;
        // Glide.with can throw, for example for a destroyed activity. In that case only a log line
        // is written and the load is dropped silently, without calling the listener.
        try {
            glide = Glide.with(imageView.getContext());
        } catch (Exception e) {
            Log.v("GlideImageEngineStrategy", "GlideImageEngineStrategy加载失败");
        }
        if (glide != null) {
            ImageEngine.LoadCallback listener = imageRequest.getListener();
            if (listener != null) {
                listener.onProgress(imageRequest.getContext(), imageRequest.getStartTime());
            }
            RequestBuilder<Drawable> drawableRequestBuilder = null;
            // A fade request starts from glide.asDrawable() and then sets the source on it. Otherwise the
            // source goes straight to glide.load.
            if (imageRequest.isFade()) {
                drawableRequestBuilder = glide.asDrawable();
            }
            if (drawableRequestBuilder == null) {
                drawableRequestBuilder = glide.load(imageRequest.getSource());
            } else {
                drawableRequestBuilder = drawableRequestBuilder.load(imageRequest.getSource());
            }
            // The listener is attached before applyOptions, so it sees the final request with all
            // options and reports every outcome to the request's LoadCallback.
            drawableRequestBuilder.listener(new GlideRequestListener(imageRequest, listener));
            RequestBuilder builder = applyOptions(drawableRequestBuilder, imageRequest);
            long checkTime2 = System.currentTimeMillis();
            // A tracker model is created only for String sources not already in ImageTrackerCache,
            // so a repeated URL keeps its first model. Empty URLs are not added.
            if (imageRequest.getSource() instanceof String
                    && !ImageTrackerCache.getInstance().hasModel((String) imageRequest.getSource())) {
                ImgTrackerModel model = new ImgTrackerModel();
                model.url = (String) imageRequest.getSource();
                if (model.url.startsWith("upload/")) {
                    System.out.println();
                }
                if (imageView.getContext() instanceof Activity) {
                    activityName = ((Activity) imageView.getContext()).getClass().getCanonicalName();
                }
                if (!TextUtils.isEmpty(model.url)) {
                    ImageTrackerCache.getInstance().addModel(model);
                }

            }
            // For a Drawable request, Glide's default view target here is a
            // DrawableImageViewTarget, which setPaused and the listener's size check look for.
            ViewTarget target = builder.into(imageView);
            // A null source is not recorded, so setPaused can't reach that load.
            if (imageRequest.getSource() != null) {
                targets.put(imageRequest.getSource().hashCode(), new Pair<>(target.getClass(), new WeakReference<>(target)));
                Log.v("GlideImageEngineStrategy", "load mode : " + imageRequest.getSource().hashCode());
            }
            Log.v("GlideImageEngineStrategy", "into time : " + (System.currentTimeMillis() - checkTime2));
        }
    }

    /**
     * Returns null only when either argument is null; otherwise it mutates and returns the same
     * builder. Quality values other than 32, 8 and 16 leave Glide's default scaling.
     */
    @SuppressLint("CheckResult")
    public RequestBuilder applyOptions(RequestBuilder requestBuilder, ImageRequest2 imageRequest) {
        if (requestBuilder == null || imageRequest == null) {
            return null;
        }
        RequestOptions requestOptions = new RequestOptions();
        switch (imageRequest.getQuality()) {
            case 32:
                requestOptions.centerCrop();
                break;
            case 8:
                requestOptions.centerInside();
                break;
            case 16:
                requestOptions.fitCenter();
                break;
        }
        // Both sizes must be positive to override, e.g. {200, 100} gives override(200, 100), while
        // {0, 100} or a one-element array keeps the view's size.
        if (imageRequest.getSize() != null && imageRequest.getSize().length >= 2) {
            if (imageRequest.getSize()[0] > 0 && imageRequest.getSize()[1] > 0) {
                requestOptions.override(imageRequest.getSize()[0], imageRequest.getSize()[1]);
            }
        }

        // With cache size 64 the request never fetches, so an uncached image ends in onLoadFailed.
        if (imageRequest.getCacheSize() == 64) {
            requestOptions.onlyRetrieveFromCache(true);
        }
        ImageConfig config = getEngine();
        // A negative request value means "use the engine config": the error drawable then comes
        // from config.getPlaceholderRes(). If there is no config, no error drawable is set. The
        // placeholder and fallback blocks below follow the same pattern with their own config
        // getters.
        if (imageRequest.getErrorRes() < 0) {
            if (config != null) {
                requestOptions.error(config.getPlaceholderRes());
            }
        } else {
            requestOptions.error(imageRequest.getErrorRes());
        }
        if (imageRequest.getFallbackRes() < 0) {
            if (config != null) {
                requestOptions.placeholder(config.getErrorRes());
            }
        } else {
            requestOptions.placeholder(imageRequest.getFallbackRes());
        }
        if (imageRequest.getTransitionRes() < 0) {
            if (config != null) {
                requestOptions.fallback(config.getQuality());
            }
        } else {
            requestOptions.fallback(imageRequest.getTransitionRes());
        }
        // The cross-fade is set on the builder itself, not on requestOptions, so it survives the
        // apply below.
        if (imageRequest.isCircleCrop()) {
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        }
        // Only a positive value adds the rounded-corner transform. Zero and negative values skip it.
        if (imageRequest.getPlaceholderRes() > 0) {
            requestOptions.transform(new RoundedCorners(imageRequest.getPlaceholderRes()));
        }
        // RequestOptions.transform replaces any earlier transformation, including the one set by
        // centerCrop, centerInside or fitCenter. When several of these branches apply, the last
        // one wins: ContextTransformation, then PoolTransformation, then RoundedCorners.
        if (imageRequest.isNoPlaceholder()) {
            requestOptions.transform(new PoolTransformation(Glide.get(imageRequest.getContext()).getBitmapPool()));
        }
        // Priority 4 prefers ARGB_8888, priority 8 prefers RGB_565, and any other value keeps
        // Glide's default decode format.
        if (imageRequest.getPriority() == 4 || imageRequest.getPriority() == 8) {
            if (imageRequest.getPriority() == 4) {
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
            } else {
                requestOptions.format(DecodeFormat.PREFER_RGB_565);
            }
        }
        if (imageRequest.getRetries() > 0) {
            requestOptions.transform(new ContextTransformation(imageRequest.getContext(), imageRequest.getRetries()));
        }

        requestBuilder.apply(requestOptions);
        return requestBuilder;
    }

    /**
     * Decodes the source as a Bitmap into a DownloadTarget, so the callback gets the bitmap rather
     * than a view. Unlike load, this path adds the tracker model even when the URL already has
     * one, replacing or duplicating it as ImageTrackerCache decides. No request options are
     * applied.
     */
    @TargetApi(5)
    @RequiresApi(api = 5)
    @Override
    public void loadWithListener(final ImageRequest2 imageRequest2,
                                 @Nullable final DownloadListener2 callback) {
        if (imageRequest2.getSource() instanceof String) {
            ImgTrackerModel model = new ImgTrackerModel();
            model.url = (String) imageRequest2.getSource();
            if (model.url.startsWith("upload/")){
                System.out.println();
            }
            if (imageRequest2.getContext() instanceof Activity) {
                activityName = ((Activity) imageRequest2.getContext()).getClass().getCanonicalName();
            }
            if (!TextUtils.isEmpty(model.url)) {
                ImageTrackerCache.getInstance().addModel(model);
            }

        }
        RequestManager glide = null;
        try {
            glide = Glide.with(imageRequest2.getContext());
        } catch (Exception e) {
            if (callback != null) {
                callback.onDownloadFailure((String) imageRequest2.getSource(), 0);
            }

        }
        if (glide != null) {
            Target target = glide.asBitmap()
                    .load(imageRequest2.getSource())
                    .listener(new GlideRequestListener(imageRequest2, null))
                    .into(new DownloadTarget((imageRequest2), callback));
            // Only loads with a non-null source are registered. setPaused can clear these
            // DownloadTarget entries on pause.
            if (imageRequest2.getSource() != null && target != null) {
                targets.put(imageRequest2.getSource().hashCode(), new Pair<>(target.getClass(), new WeakReference<>(target)));
            }
        }
    }


    /**
     * Reads from cache only: a bitmap that is not cached ends in the target's onLoadFailed and
     * then callback.onFailure, with no network fetch. Its BitmapDownloadTarget entry is neither
     * cleared nor resumed by setPaused.
     */
    @Override
    public void loadWithProgress(final ImageRequest2 imageRequest2,
                                 final ProgressListener callback) {
        RequestOptions requestOptions = new RequestOptions().onlyRetrieveFromCache(true);
        RequestManager glide = null;
        try {
            glide = Glide.with(imageRequest2.getContext());
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(imageRequest2.getSource(), 0);
            }
        }
        if (glide != null) {
            Target target = glide.asBitmap().apply(requestOptions).load(imageRequest2.getSource())
                    .listener(new GlideRequestListener(imageRequest2, null))
                    .into(new BitmapDownloadTarget(imageRequest2, callback));
            if (imageRequest2.getSource() != null) {
                targets.put(imageRequest2.getSource().hashCode(), new Pair<>(target.getClass(), new WeakReference<>(target)));
            }
        }
    }

    /**
     * tag must hash like the source passed to a load, since lookup uses tag.hashCode(). A null
     * tag, a missing entry or a collected target does nothing.
     */
    @Override
    @RequiresApi(api = 5)
    public void setPaused(Object tag, boolean paused) {
        if (tag != null) {
            Pair<Class, WeakReference<Target>> pair = targets.get(tag.hashCode());
            if (pair != null && pair.second != null && pair.second.get() != null) {
                Request request = null;
                if (paused) {
                    // Pausing clears only download targets; resuming picks only image view targets
                    // and leaves their loads running. Other target classes are left alone.
                    if (pair.first == DownloadTarget.class) {
                        request = pair.second.get().getRequest();
                    }
                } else {
                    if (pair.first == DrawableImageViewTarget.class || pair.first == BitmapImageViewTarget.class) {
                        request = pair.second.get().getRequest();
                    }
                }
                if (request != null) {
                    // The request is cleared only on pause, while it is running and not already cleared.
                    if (paused && request.isRunning() && !request.isCleared()) {
                        request.clear();
                    }
                }
            }
        }
    }


    /**
     * Forwards Glide's bitmap lifecycle to a DownloadListener2, keyed by the source cast to
     * String. The cast means non-String sources fail at callback time.
     */
    public class DownloadTarget extends SimpleTarget {

        private ImageRequest2 request;
        private DownloadListener2 callback;


        public DownloadTarget(ImageRequest2 imageRequest2, DownloadListener2 callback) {
            this.request = imageRequest2;
            this.callback = callback;
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            // The request is built with asBitmap, so the resource is a Bitmap and the cast holds.
            notifyDownloadComplete((Bitmap) resource, transition);
        }

        public void notifyDownloadComplete(@NonNull Bitmap resource, @Nullable Transition transition) {
            if (callback != null) {
                // The elapsed time is measured from the request's start time to delivery, e.g. a
                // start of 1000 and a delivery at 1450 reports 450 ms.
                callback.onDownloadComplete((String) request.getSource(), resource, System.currentTimeMillis() - request.getStartTime());
            }
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
            if (callback != null) {
                callback.onDownloadStart((String) request.getSource(), request.getStartTime());
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

            if (callback != null) {
                callback.onDownloadFailure((String) request.getSource(), request.getStartTime());
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // No callback on clear. This is the state setPaused produces, so a paused download
            // reports neither success nor failure.
            super.onLoadCleared(placeholder);
        }
    }

    /**
     * Same lifecycle forwarding as DownloadTarget, but to a ProgressListener, and the source is
     * passed uncast, so any source type works.
     */
    public class BitmapDownloadTarget extends SimpleTarget {

        private ImageRequest2 request;
        private ProgressListener callback;


        public BitmapDownloadTarget(ImageRequest2 imageRequest2, ProgressListener callback) {
            this.request = imageRequest2;
            this.callback = callback;
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            notifySuccess((Bitmap) resource, transition);
        }

        public void notifySuccess(@NonNull Bitmap resource, @Nullable Transition transition) {
            if (callback != null) {
                callback.onSuccess(request.getSource(), resource, System.currentTimeMillis() - request.getStartTime());
            }
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
            if (callback != null) {
                callback.onStart(request.getSource(), request.getStartTime());
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

            if (callback != null) {
                callback.onFailure(request.getSource(), request.getStartTime());
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }

    }

    /**
     * Shared by all load paths. It reports to an optional LoadCallback, updates ImageTrackerCache,
     * and removes the source's entry from targets once the load ends. Both methods return false,
     * so Glide still calls the target's own success or failure handling.
     */
    public class GlideRequestListener implements RequestListener {

        private ImageRequest2 request;
        private ImageEngine.LoadCallback callback;

        public GlideRequestListener(ImageRequest2 request, ImageEngine.LoadCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @SuppressLint("LongLogTag")
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            if (callback != null) {
                callback.onError(request.getSource(), new TJImageException(e));
            }
            if (request.getSource() instanceof String) {
                // On failure the model is taken out of the cache and reported once. An existing
                // errorMsg is kept; otherwise the exception message is used, or a fixed text when
                // Glide passes no exception.
                ImgTrackerModel trackerModel = ImageTrackerCache.getInstance().removeModel((String) request.getSource());
                if (trackerModel != null) {
                    if (TextUtils.isEmpty(trackerModel.errorMsg)) {
                        if (e != null) {
                            trackerModel.errorMsg = e.getMessage();
                        } else {
                            trackerModel.errorMsg = "加载图片失败";
                        }
                    }
                    ImageTrackerCache.getInstance().notifyReport(activityName, trackerModel);
                }
            }
            if (request.getSource() != null) {
                targets.remove(request.getSource().hashCode());
            }
            return false;
        }

        @SuppressLint("LongLogTag")
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if (callback != null) {
                callback.onResourceReady(request.getSource(), resource, System.currentTimeMillis() - request.getStartTime());
            }
            if (request.getSource() instanceof String) {
                // On success the model stays in the cache, and a report is sent only when the data
                // came from the network, so memory or disk cache hits are never reported.
                ImgTrackerModel trackerModel = ImageTrackerCache.getInstance().getModel((String) request.getSource());
                Log.v("GlideImageEngineStrategy", "onResourceReady :" + model + ", dataSource : " + dataSource);
                if (dataSource == DataSource.REMOTE) {
                    if (trackerModel != null) {
                        if (target instanceof DrawableImageViewTarget) {
                            ImageView view = ((DrawableImageViewTarget) target).getView();
                            int actualheight = view.getMeasuredHeight();
                            int actualWidth = view.getMeasuredWidth();
                            // Oversize is recorded when either source dimension exceeds the view's
                            // measured size, e.g. a 800x600 source in a 400x300 view gives
                            // "800*600_400*300". Only DrawableImageViewTarget loads are checked,
                            // so bitmap download targets never set it.
                            if (trackerModel.sourceHeight > actualheight || trackerModel.sourceWidth > actualWidth) {
                                trackerModel.overSize = String.valueOf((int) trackerModel.sourceWidth) +
                                        "*" + (int) trackerModel.sourceHeight + "_"
                                        + actualWidth + "*" + actualheight;
                            }
                        }
                        ImageTrackerCache.getInstance().notifyReport(activityName, trackerModel);
                    }
                }
            }
            // Removing by hash also drops a newer entry from another source with the same hash, or
            // from the same source loaded again.
            if (request.getSource() != null) {
                targets.remove(request.getSource().hashCode());
                Log.v("GlideImageEngineStrategy", "onResourceReady load mode : " + request.getSource().hashCode());
            }
            return false;
        }
    }

}
