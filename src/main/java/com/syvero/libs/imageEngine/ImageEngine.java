/*
 * Holds one process-wide image loader and application context, both set by init. Static entry
 * points wrap that loader in an ImageRequest2 for a Bitmap, URL string, Uri or File. The request
 * is either returned for further chaining or run at once into an ImageView, a download listener or
 * a progress listener. Most entry points call checkInitialized first, so using them before init
 * throws a NullPointerException. Every method except download first reads a static $flashChange
 * hook; when it is set, the method passes its arguments to _access$dispatch and returns that
 * result instead of running its own body.
 */
package com.syvero.libs.imageEngine;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.pool.FactoryPool;
import com.syvero.libs.imageEngine.pool.ObjectFactory;
import com.syvero.libs.imageEngine.pool.Resetter;

import app.imageload.BaseImageLoader;
import app.imageload.DownloadListener2;
import app.imageload.ProgressListener;

import java.io.File;

public final class ImageEngine {
    /**
     * When non-null, each method reading this hook boxes its primitives and passes them, with a
     * descriptor string, to _access$dispatch. It skips its own body, so even checkInitialized's
     * guard is bypassed.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2633979596049472318L;
    /**
     * Keeps up to 100 released requests. When the pool is empty, acquire asks the factory, and
     * each request the factory makes captures whatever getStrategy returns at that moment, so one
     * made before init holds a null loader.
     */
    private static final Pools.Pool<ImageRequest2> requestPool = new FactoryPool<ImageRequest2>
            (new Pools.SimplePool(100), new ObjectFactory<ImageRequest2>() {
                // This anonymous factory has its own $flashChange field, which shadows
                // ImageEngine's, so setting the outer hook does not redirect create or newRequest.
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8219900025528073117L;

                @Override
                public ImageRequest2 create() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return (ImageRequest2) change._access$dispatch("b.()Ljava/lang/Object;", this);
                    }
                    return newRequest();
                }

                public ImageRequest2 newRequest() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return (ImageRequest2) change._access$dispatch("a.()Lcom/syvero/libs/imageEngine/b;", this);
                    }
                    return new ImageRequest2(ImageEngine.getStrategy());
                }
            }
                    , new Resetter<ImageRequest2>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7167850687016987199L;
            });
    /**
     * Set only by init and null until then, which is the state checkInitialized rejects.
     */
    private static BaseImageLoader strategy;
    /**
     * The Application given to init, handed out by getContext; null before init.
     */
    private static Context appContext;

    /**
     * Return the strategy passed to {@link #init(Application, BaseImageLoader, ImageConfig)}.
     *
     * @return the strategy
     */
    public static BaseImageLoader getStrategy() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseImageLoader) change._access$dispatch("c.()Les/a;");
        }
        return strategy;
    }

    /**
     * @param app    application
     * @param loader image strategy
     * @param config image config
     */
    public static void init(Application app, BaseImageLoader loader, ImageConfig config) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Application;Les/a;Lcom/syvero/libs/imageEngine/a;)V", app, loader, config);
            return;
        }
        // Context and loader are stored before the loader is touched, so a null loader still
        // overwrites strategy and then fails on setEngine with a NullPointerException.
        appContext = app;
        strategy = loader;
        // The config is handed to the loader before prepare runs, so prepare is called on an
        // already configured loader.
        strategy.setEngine(config);
        strategy.prepare(app);
    }

    /**
     * Returns the same field as getStrategy. GlideSettingModule calls this one while registering
     * its URL loader, so it must be non-null by then.
     */
    public static BaseImageLoader getActiveStrategy() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseImageLoader) change._access$dispatch("a.()Les/a;");
        }
        return strategy;
    }

    /**
     * Returns the Application stored by init, or null before init; it performs no initialization
     * check.
     */
    public static Context getContext() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("b.()Landroid/content/Context;");
        }
        return appContext;
    }


    @CheckResult
    @NonNull
    public static ImageRequest2 load(@Nullable Bitmap bitmap) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageRequest2) change._access$dispatch("a.(Landroid/graphics/Bitmap;)Lcom/syvero/libs/imageEngine/b;", bitmap);
        }
        return new ImageRequest2(strategy)
                .setSource(bitmap);
    }

    /** Downloads the picture at url into the engine's cache, reporting to the listener. */
    public static void download(Context context, @Nullable String url, DownloadListener2 listener) {
        // Has no hook check of its own, since load(url) supplies both the hook and the
        // initialization check. The rest of the chain matches loadWithCallback with a
        // DownloadListener2.
        load(url).setContext(context).download(listener);
    }

    @CheckResult
    @NonNull
    public static ImageRequest2 load(@Nullable String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageRequest2) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/libs/imageEngine/b;", url);
        }
        checkInitialized();
        // The request is returned unstarted. The caller must chain a terminal call such as into or
        // download, as the other methods here do, and @CheckResult flags callers that ignore the
        // result.
        return new ImageRequest2(strategy)
                .setSource(url);
    }

    @CheckResult
    @NonNull
    public static ImageRequest2 load(@Nullable Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageRequest2) change._access$dispatch("a.(Landroid/net/Uri;)Lcom/syvero/libs/imageEngine/b;", uri);
        }
        checkInitialized();
        return new ImageRequest2(strategy)
                .setSource(uri);
    }

    @CheckResult
    @NonNull
    public static ImageRequest2 load(@Nullable File file) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageRequest2) change._access$dispatch("a.(Ljava/io/File;)Lcom/syvero/libs/imageEngine/b;", file);
        }
        checkInitialized();
        return new ImageRequest2(strategy)
                .setSource(file);
    }

    public static void loadInto(@Nullable String url, ImageView target, @DrawableRes int fallbackId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because _access$dispatch takes its arguments as objects.
            change._access$dispatch("a.(Ljava/lang/String;Landroid/widget/ImageView;I)V", url, target, new Integer(fallbackId));
            return;
        }
        checkInitialized();
        // Delegates with a null callback, so the request runs without a listener.
        loadInto(url, target, fallbackId, null);
    }

    /**
     * Set callback; errors are reported as {@code TJImageException}.
     */
    public static void loadInto(@Nullable String url, ImageView target, @DrawableRes int fallbackId,
                                LoadCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Landroid/widget/ImageView;ILcom/syvero/libs/imageEngine/c$a;)V",
                    url, target, new Integer(fallbackId), callback);
            return;
        }
        checkInitialized();
        // Builds and starts the request at once with the fallback drawable, high quality, the
        // source and the callback (which the three-argument overload passes as null); into then
        // sends the result to target.
        new ImageRequest2(strategy)
                .setFallbackRes(fallbackId)
                .setHighQuality()
                .setSource(url)
                .setHighQuality()
                .setListener(callback)
                .into(target);
    }

    public static void loadInto(@Nullable File file, ImageView target, @DrawableRes int fallbackId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/io/File;Landroid/widget/ImageView;I)V", file, target, new Integer(fallbackId));
            return;
        }
        checkInitialized();
        loadInto(file, target, fallbackId, null);
    }

    public static void loadInto(@Nullable File file, ImageView target, @DrawableRes int fallbackId,
                                LoadCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/io/File;Landroid/widget/ImageView;ILcom/syvero/libs/imageEngine/c$a;)V",
                    file, target, new Integer(fallbackId), callback);
            return;
        }
        checkInitialized();
        // Same chain as the String overload, only with a File source.
        new ImageRequest2(strategy)
                .setFallbackRes(fallbackId)
                .setHighQuality()
                .setSource(file)
                .setHighQuality()
                .setListener(callback)
                .into(target);
    }

    public static void loadInto(@Nullable Uri uri, ImageView target, @DrawableRes int fallbackId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/net/Uri;Landroid/widget/ImageView;I)V", uri, target, new Integer(fallbackId));
            return;
        }
        checkInitialized();
        loadInto(uri, target, fallbackId, null);
    }

    public static void loadInto(@Nullable Uri uri, ImageView target, @DrawableRes int fallbackId,
                                LoadCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/net/Uri;Landroid/widget/ImageView;ILcom/syvero/libs/imageEngine/c$a;)V",
                    uri, target, new Integer(fallbackId), callback);
            return;
        }
        checkInitialized();
        // Same chain as the String overload, only with a Uri source.
        new ImageRequest2(strategy)
                .setFallbackRes(fallbackId)
                .setHighQuality()
                .setSource(uri)
                .setHighQuality()
                .setListener(callback)
                .into(target);
    }

    public static void loadWithCallback(@Nullable Context context, @Nullable String url,
                                        @NonNull DownloadListener2 callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Les/c;)V", context, url, callback);
            return;
        }
        checkInitialized();
        // Fetches url through download with the given context rather than into a view; the context
        // may be null.
        new ImageRequest2(strategy)
                .setSource(url)
                .setContext(context)
                .download(callback);
    }

    public static void loadWithCallback(Context context, @Nullable String url,
                                        @NonNull ProgressListener callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Les/d;)V", context, url, callback);
            return;
        }
        checkInitialized();
        // Unlike the DownloadListener2 overload, this one goes through useSmallCache and
        // loadFromCache, and the progress listener receives the outcome.
        new ImageRequest2(strategy)
                .setSource(url)
                .setContext(context)
                .useSmallCache()
                .loadFromCache(callback);
    }

    public static void pauseRequests(Object tag, boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;Z)V", tag, new Boolean(flag));
            return;
        }
        checkInitialized();
        // Passes the tag and flag straight to the loader's setPaused after the initialization
        // check.
        strategy.setPaused(tag, flag);
    }

    /**
     * Guard for the entry points: throws NullPointerException with a setup message when strategy
     * is null. When the hook is set, it dispatches and returns without checking.
     */
    private static void checkInitialized() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V");
            return;
        }

        if (strategy == null) {
            throw new NullPointerException("Please initialize and set the corresponding image strategy");
        }
    }

    /**
     * Listener that the loadInto overloads pass raw to setListener. T fixes only the resource type
     * given to onResourceReady, and failures arrive in onError as TJImageException.
     */
    public interface LoadCallback<T> {
        void onResourceReady(Object tag, T resource, long costTime);

        void onError(Object tag, TJImageException exception);

        void onProgress(Object tag, long countTotal);
    }


}
