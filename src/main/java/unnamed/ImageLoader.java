/*
 * Loads images with Glide, either into an ImageView or as a bitmap or file delivered to a
 * callback. The static load/with entry points create an ImageLoaderBuilder. Its setters only
 * record settings, except setCallback and setListener, which start a load at once. into(ImageView)
 * turns the recorded settings into one Glide request. The static shortcuts either build and run a
 * request in one call, or fetch a bitmap into a CustomTarget and report start, result and failure.
 * manager() picks the Glide RequestManager from whatever owner object is given, so the load
 * follows that owner's lifecycle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

/**
 * Image loading through Glide. {@code load(...)} starts a builder (placeholder, crop, circle, size,
 * owner) that {@code into(ImageView)} runs; the static shortcuts load a URL with one placeholder
 * that also stands for a failed load, or fetch the bitmap for a listener.
 */
public class ImageLoader {

    /** Start, result (the loaded drawable) and failure of a builder's {@code into(ImageView)} load. */
    public interface ImageLoadListener {
        /**
         * Called by into() synchronously, before the Glide request is built, with the wall-clock
         * time in milliseconds that the success cost is measured from.
         */
        void onLoadStart(Object model, long startTime);

        /**
         * cost is the milliseconds between the onLoadStart call and Glide's ready callback; result
         * is the Drawable Glide produced.
         */
        void onLoadSuccess(Object model, Object result, long cost);

        /**
         * The exception's cause is Glide's GlideException, which may be null, and its message
         * names the model.
         */
        void onLoadFailed(Object model, ImageLoadException e);
    }

    /**
     * Collects settings by chained calls; nothing loads until into(), setCallback or setListener
     * runs, and each of these reads the settings present at that moment.
     */
    public static class ImageLoaderBuilder {
        /**
         * A String URL, File or Integer resource id; it is null for a builder made by the static
         * with(owner) until load(url) sets it.
         */
        private Object model;
        private Object owner;
        /**
         * 0 means no placeholder; the same holds for error, so a resource id of 0 can never be
         * applied.
         */
        private int placeholder;
        private int error;
        private boolean centerCrop;
        private boolean circle;
        /**
         * Density-independent pixels; into() uses it only when circle is false and it is above 0.
         */
        private int radius;
        /**
         * width and height are applied as a Glide override only when both are above 0, so setting
         * one alone has no effect.
         */
        private int width;
        private int height;
        private boolean dontAnimate;
        private BitmapCallback callback;
        private unnamed.ImageLoadListener listener;
        private ImageLoadListener loadListener;

        ImageLoaderBuilder(Object model) {
            this.model = model;
        }

        public ImageLoaderBuilder load(String url) {
            this.model = url;
            return this;
        }

        public ImageLoaderBuilder placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public ImageLoaderBuilder setPlaceholder(int resId) {
            return placeholder(resId);
        }

        public ImageLoaderBuilder error(int resId) {
            this.error = resId;
            return this;
        }

        public ImageLoaderBuilder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public ImageLoaderBuilder crop() {
            return centerCrop();
        }

        public ImageLoaderBuilder circle() {
            return circle(true);
        }

        public ImageLoaderBuilder circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        /** Rounded corners of {@code dp} density-independent pixels. */
        public ImageLoaderBuilder radius(int dp) {
            this.radius = dp;
            return this;
        }

        public ImageLoaderBuilder resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ImageLoaderBuilder size(int width, int height) {
            return resize(width, height);
        }

        /** Glide already scales to the target view; kept for the callers that ask for it. */
        public ImageLoaderBuilder fit() {
            return this;
        }

        public ImageLoaderBuilder dontAnimate() {
            this.dontAnimate = true;
            return this;
        }

        public ImageLoaderBuilder noFade() {
            return dontAnimate();
        }

        /** Glide pauses and cancels by lifecycle owner, so a tag adds nothing; kept for the callers. */
        public ImageLoaderBuilder tag(Object tag) {
            return this;
        }

        /** The activity, fragment, view or context whose lifecycle the load follows. */
        public ImageLoaderBuilder with(Object owner) {
            this.owner = owner;
            return this;
        }

        public ImageLoaderBuilder context(Object owner) {
            return with(owner);
        }

        /** A builder without other settings loads with Glide's defaults; these keep it as it is. */
        public ImageLoaderBuilder options() {
            return this;
        }

        public ImageLoaderBuilder defaultOptions() {
            return this;
        }

        public ImageLoaderBuilder withDefaults() {
            return this;
        }

        public ImageLoaderBuilder withDefaultOptions() {
            return this;
        }

        public ImageLoaderBuilder applyDefaults() {
            return this;
        }

        public ImageLoaderBuilder build() {
            return this;
        }

        /**
         * The load starts inside this call, so load(), with() and the other settings must come
         * before it in the chain; only the model and owner are used here.
         */
        public ImageLoaderBuilder setCallback(BitmapCallback callback) {
            this.callback = callback;
            if (callback != null) {
                runBitmap();
            }
            return this;
        }

        /** Downloads the image to Glide's cache and hands the file to the listener. */
        public ImageLoaderBuilder setListener(unnamed.ImageLoadListener listener) {
            this.listener = listener;
            if (listener != null) {
                runFile();
            }
            return this;
        }

        /** Reports start, the loaded drawable and failure of the {@code into(ImageView)} load. */
        public ImageLoaderBuilder listener(ImageLoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        public void into(ImageView view) {
            // Without an owner the request follows the view's own host, so it is cleared with that
            // screen.
            RequestManager rm = owner != null ? manager(owner) : Glide.with(view);
            RequestBuilder<Drawable> rb = rm.load(model);
            if (loadListener != null) {
                final ImageLoadListener l = loadListener;
                final long start = System.currentTimeMillis();
                l.onLoadStart(model, start);
                rb = rb.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                        l.onLoadFailed(m, new ImageLoadException("image load failed: " + m, e));
                        // Returning false leaves Glide to finish normally, so the error drawable
                        // still reaches the view after the listener is told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        l.onLoadSuccess(m, resource, System.currentTimeMillis() - start);
                        return false;
                    }
                });
            }
            if (placeholder != 0) {
                rb = rb.placeholder(placeholder);
            }
            if (error != 0) {
                rb = rb.error(error);
            }
            if (centerCrop) {
                rb = rb.centerCrop();
            }
            // circle takes precedence, so radius is ignored whenever circle(true) was set.
            if (circle) {
                rb = rb.circleCrop();
            } else if (radius > 0) {
                float density = view.getResources().getDisplayMetrics().density;
                // Rounds dp to pixels, e.g. radius 4 at density 2.75 gives 4 * 2.75 + 0.5 = 11.5,
                // cast to 11 px; a very small result is raised to 1.
                int px = Math.max(1, (int) (radius * density + 0.5f));
                // A transform call replaces transformations set earlier, so CenterCrop is passed
                // again and applied before the corners are rounded.
                rb = centerCrop ? rb.transform(new CenterCrop(), new RoundedCorners(px)) : rb.transform(new RoundedCorners(px));
            }
            if (width > 0 && height > 0) {
                rb = rb.override(width, height);
            }
            if (dontAnimate) {
                rb = rb.dontAnimate();
            }
            rb.into(view);
        }

        private RequestManager ownerManager() {
            // When no owner is given, the load uses the application-wide context and is not tied
            // to any screen's lifecycle.
            return owner != null ? manager(owner) : Glide.with(FoundationContextHolder.getContext());
        }

        private void runBitmap() {
            // The string form of the model is what the callback receives with the bitmap, e.g. a
            // File becomes its path.
            final String url = String.valueOf(model);
            callback.onBitmapStarted();
            // A CustomTarget built with no size asks Glide for the image at its original size.
            ownerManager().asBitmap().load(model).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> t) {
                    callback.onBitmapLoaded(url, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    callback.onBitmapFailed(errorDrawable);
                }

                // The callback receives the bitmap and nothing here holds a reference to it, so
                // there is nothing to release.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        private void runFile() {
            listener.onStart();
            ownerManager().asFile().load(model).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> t) {
                    listener.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Glide's failure callback here carries only a drawable and no cause, so the
                    // listener gets an exception that only names the model.
                    listener.onError(new IllegalStateException("image load failed: " + model));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * FragmentActivity is checked before Activity because it is a subclass, and its overload of
     * Glide.with follows the AndroidX lifecycle.
     */
    static RequestManager manager(Object owner) {
        if (owner instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) owner);
        }
        if (owner instanceof Activity) {
            return Glide.with((Activity) owner);
        }
        if (owner instanceof Fragment) {
            return Glide.with((Fragment) owner);
        }
        if (owner instanceof View) {
            return Glide.with((View) owner);
        }
        if (owner instanceof Context) {
            return Glide.with((Context) owner);
        }
        // Any other type, including null, falls back to the application context.
        return Glide.with(FoundationContextHolder.getContext());
    }

    public static ImageLoaderBuilder load(String url) {
        return new ImageLoaderBuilder(url);
    }

    public static ImageLoaderBuilder load(File file) {
        return new ImageLoaderBuilder(file);
    }

    public static ImageLoaderBuilder load(int resId) {
        return new ImageLoaderBuilder(resId);
    }

    public static ImageLoaderBuilder loadFile(File file) {
        return load(file);
    }

    /** A builder owned by {@code owner}; the image comes from its {@code load(url)}. */
    public static ImageLoaderBuilder with(Object owner) {
        // The builder's model is null until load(url) is called on it.
        return new ImageLoaderBuilder(null).with(owner);
    }

    /** {@code placeholder} shows while loading and stays when the load fails. */
    /**
     * Frees the memory held for url's image. Glide's memory cache cannot drop a single key, so the
     * whole memory cache is cleared; call it on the main thread.
     */
    public static void evict(String url) {
        // A null url skips the call; any other url clears every cached image in memory, and Glide
        // requires that call on the main thread.
        if (url != null) {
            Glide.get(FoundationContextHolder.getContext()).clearMemory();
        }
    }

    public static void load(String url, ImageView view, int placeholder) {
        load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void load(File file, ImageView view, int placeholder) {
        load(file).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void load(String url, ImageView view) {
        load(url).into(view);
    }

    public static void display(String url, ImageView view) {
        load(url, view);
    }

    public static void display(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public static void displayImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public static void loadImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    /** Fetches the bitmap for the listener; the start time goes to every callback. */
    public static void loadImage(Context context, final String url, final unnamed.ImageLoadListener listener) {
        // The same start value is passed to every callback, so a listener works out elapsed time
        // itself.
        final long start = System.currentTimeMillis();
        listener.onLoadStarted(url, start);
        manager(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> t) {
                listener.onLoadComplete(url, resource, start);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed(url, start);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadImage(Context context, String url, DownloadListener listener) {
        download(context, url, listener);
    }

    public static void load(Context context, String url, DownloadListener listener) {
        download(context, url, listener);
    }

    public static void downloadImage(Context context, String url, DownloadListener listener) {
        download(context, url, listener);
    }

    /** Fetches the bitmap: start with the start time, then the result with the elapsed milliseconds. */
    public static void download(Context context, final String url, final DownloadListener listener) {
        // Unlike loadImage, the result callbacks get elapsed time, e.g. a bitmap ready 350 ms
        // after the start reports 350.
        final long start = System.currentTimeMillis();
        listener.onDownloadStart(url, start);
        manager(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> t) {
                listener.onDownloadComplete(url, resource, System.currentTimeMillis() - start);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onDownloadFailure(url, System.currentTimeMillis() - start);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** The bitmap, fetched on the calling thread (not the main thread); null when it cannot be had. */
    public static Bitmap loadBitmap(String url) {
        try {
            // submit().get() blocks until the load finishes, and Glide rejects it on the main
            // thread; every exception, including that one, returns null.
            return Glide.with(FoundationContextHolder.getContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops the decoded images held in memory. */
    public static void clear(Context context) {
        // Clears Glide's whole memory cache; Glide requires this on the main thread.
        Glide.get(context).clearMemory();
    }
}
