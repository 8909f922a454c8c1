package ctrip.business.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import ctrip.business.imageloader.listener.DrawableLoadListener;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.imageloader.util.ImageLoaderUrlTransUtil;
import ctrip.foundation.FoundationContextHolder;

/**
 * The framework's image loader on Fresco's image pipeline: URLs are rewritten for the image servers
 * ({@link ImageLoaderUrlTransUtil}), decoded (resized when the options say so) and cached in memory and on disk.
 * The pipeline starts with the first use after {@link #lazyInit}.
 */
public class CtripImageLoader {

    private static final CtripImageLoader INSTANCE = new CtripImageLoader();

    public CtripImageLoaderConfig configuration;
    /** The URL each view was last asked to show. */
    private final Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static CtripImageLoader getInstance() {
        return INSTANCE;
    }

    /** Keeps the config; the pipeline is built from it on first use. */
    public void lazyInit(CtripImageLoaderConfig config) {
        this.configuration = config;
    }

    public synchronized void checkInit() {
        if (configuration == null) {
            configuration = new CtripImageLoaderConfig.Builder(FoundationContextHolder.getContext()).build();
        }
        if (!Fresco.hasBeenInitialized()) {
            Context context = configuration.context != null ? configuration.context : FoundationContextHolder.getContext();
            // The pipeline's memory and transcoder are the Java ones (memory-type-java); no native Fresco modules are bundled.
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        }
    }

    public DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
        checkInit();
        return new DisplayImageOptions.Builder().cloneFrom(configuration.defaultDisplayImageOptionsBuilder);
    }

    private DisplayImageOptions optionsOrDefault(DisplayImageOptions options) {
        if (options != null) {
            return options;
        }
        checkInit();
        return configuration.defaultDisplayImageOptions;
    }

    /** The URL as it is requested: server URLs rewritten for the formats the options allow. */
    public String transUrl(String url, DisplayImageOptions options) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        DisplayImageOptions o = optionsOrDefault(options);
        return ImageLoaderUrlTransUtil.transUrl(url, o.getEnableAvif() && isRegisterAVIfDecodingSuccess(),
                o.getEnableWebp(), o.getBiztype(), new HashMap<String, String>());
    }

    /** No AVIF decoder is registered with the pipeline. */
    public boolean isRegisterAVIfDecodingSuccess() {
        return false;
    }

    public ImageRequest createImageRequest(Context context, Uri uri, DisplayImageOptions options, boolean diskCacheEnabled) {
        DisplayImageOptions o = optionsOrDefault(options);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        ImageResizeOptions resize = o.getResizeOptions();
        if (resize != null && resize.width > 0 && resize.height > 0) {
            builder.setResizeOptions(new ResizeOptions(resize.width, resize.height));
        }
        if (o.getPostprocessor() != null) {
            builder.setPostprocessor(o.getPostprocessor());
        }
        if (!diskCacheEnabled || !o.isCacheOnDisk()) {
            builder.disableDiskCache();
        }
        if (!o.isCacheInMemory()) {
            builder.disableMemoryCache();
        }
        return builder.build();
    }

    private ImageRequest requestFor(String url, DisplayImageOptions options) {
        String real = transUrl(url, options);
        if (TextUtils.isEmpty(real)) {
            return null;
        }
        return createImageRequest(configuration.context, Uri.parse(real), options, true);
    }

    public boolean isInMemoryCache(String url, DisplayImageOptions options) {
        checkInit();
        ImageRequest request = requestFor(url, options);
        return request != null && Fresco.getImagePipeline().isInBitmapMemoryCache(request);
    }

    public void clearMemorycacheByUrl(String url, DisplayImageOptions options) {
        checkInit();
        String real = transUrl(url, options);
        if (!TextUtils.isEmpty(real)) {
            Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(real));
        }
    }

    /** The file of the URL's image in the disk cache, or null when it is not there. */
    public File getFileFromDiskCache(String url) {
        checkInit();
        ImageRequest request = requestFor(url, null);
        if (request == null) {
            return null;
        }
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
        BinaryResource resource = factory.getMainFileCache().getResource(key);
        if (resource == null) {
            resource = factory.getSmallImageFileCache().getResource(key);
        }
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }

    /** Fetches and decodes the image; the listener is told on the main thread. The caller may close the source. */
    public DataSource<CloseableReference<CloseableImage>> loadBitmapDataSource(final String url, DisplayImageOptions options,
                                                                            final ImageLoadListener listener) {
        checkInit();
        if (listener != null) {
            listener.onLoadingStarted(url, null);
        }
        ImageRequest request = requestFor(url, options);
        if (request == null) {
            if (listener != null) {
                listener.onLoadingFailed(url, null, new IllegalArgumentException("empty image url"));
            }
            return null;
        }
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(request, url);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                if (bitmap == null) {
                    listener.onLoadingFailed(url, null, new IllegalStateException("not a bitmap"));
                } else {
                    listener.onLoadingComplete(url, null, bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onLoadingFailed(url, null, dataSource.getFailureCause());
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
        return source;
    }

    public void loadBitmap(String url, ImageLoadListener listener) {
        loadBitmapDataSource(url, null, listener);
    }

    public void loadBitmap(String url, DisplayImageOptions options, ImageLoadListener listener) {
        loadBitmapDataSource(url, options, listener);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        displayImage(url, imageView, options, null);
    }

    /**
     * Shows the loading placeholder, then the image (or the failure placeholder); an empty URL shows the
     * empty-URL placeholder. A view reused for another URL before the image arrives is left alone.
     */
    public void displayImage(final String url, final ImageView imageView, DisplayImageOptions options,
                             final DrawableLoadListener listener) {
        if (imageView == null) {
            return;
        }
        final DisplayImageOptions o = optionsOrDefault(options);
        if (TextUtils.isEmpty(url)) {
            viewUrls.remove(imageView);
            if (o.shouldShowImageForEmptyUri()) {
                imageView.setImageDrawable(o.getImageForEmptyUri(imageView.getResources()));
            }
            if (listener != null) {
                listener.onLoadingFailed(url, imageView, new IllegalArgumentException("empty image url"));
            }
            return;
        }
        if (o.getScaleType() != null) {
            imageView.setScaleType(o.getScaleType());
        }
        if (o.shouldShowImageOnLoading()) {
            imageView.setImageDrawable(o.getImageOnLoading(imageView.getResources()));
        }
        viewUrls.put(imageView, url);
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        loadBitmapDataSource(url, o, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) {
                if (!url.equals(viewUrls.get(imageView))) {
                    return;
                }
                if (o.shouldShowImageOnFail()) {
                    imageView.setImageDrawable(o.getImageOnFail(imageView.getResources()));
                }
                if (listener != null) {
                    listener.onLoadingFailed(url, imageView, throwable);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                if (!url.equals(viewUrls.get(imageView))) {
                    return;
                }
                Drawable drawable = new BitmapDrawable(imageView.getResources(), loadedImage);
                imageView.setImageDrawable(drawable);
                if (listener != null) {
                    listener.onLoadingComplete(url, imageView, drawable);
                }
            }
        });
    }
}
