/*
 * Downloads images into the Fresco main disk cache and reads cached images back as files or
 * bitmaps. fetchToDiskCache returns an already cached file at once. Otherwise it registers a
 * DiskCacheCallback with the cache event wrapper under the request's cache key, then starts a disk
 * prefetch. The cache-write event and the prefetch completion each set a flag on an
 * ImageDownloadListenerInner, which looks the file up again after each one. It reports success as
 * soon as the file exists, or failure once both flags are set and the file is still missing. The
 * lookups resolve URLs through CtripImageLoader.transUrl, so they build the same SimpleCacheKey
 * that downloads use.
 */
package ctrip.business.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import ctrip.business.imageloader.listener.CtripCacheEventListenerWrapper;
import ctrip.business.imageloader.listener.CtripCacheEventListenerWrapper.DiskCacheCallback;
import ctrip.business.imageloader.util.LogDelegateUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageCacheController {
   CtripImageLoader ctripImageLoader;
    private CtripCacheEventListenerWrapper cacheEventListenerWrapper;

    public ImageCacheController(CtripImageLoader imageLoader, CtripCacheEventListenerWrapper cacheEventListenerWrapper){
        this.ctripImageLoader= imageLoader;
        this.cacheEventListenerWrapper = cacheEventListenerWrapper;
    }
    
    public interface ImageDownloadListener{
        void onSuccess(File file);
        void onFail(Throwable throwable);
    }

    /**
     * Holds the state of one download. cacheSuccess is set by the disk cache write event and
     * imageFetchSuccess by the prefetch data source. The two signals can arrive in either order,
     * so each one triggers tryToFindImageFile, and only the later of the two can turn a missing
     * file into a failure. All three state changes lock on the url string.
     */
    public abstract class ImageDownloadListenerInner implements ImageDownloadListener{
        String url;
        boolean imageFetchSuccess;
        boolean cacheSuccess;

        DiskCacheCallback diskCacheCallback;

        public ImageDownloadListenerInner(String url){
            this.url = url;
        }

        public void setDiskCacheCallback(DiskCacheCallback diskCacheCallback){
            this.diskCacheCallback = diskCacheCallback;
        }

        /**
         * Builds the key string the same way fetchToDiskCache does when it registers the callback,
         * so this removes exactly that registration and later writes for the key no longer reach
         * this listener.
         */
        void removeDiskCacheCallback(){
            cacheEventListenerWrapper.removeCacheKeyCallback(new SimpleCacheKey(url).getUriString(),diskCacheCallback);
        }

        /**
         * There are three outcomes: the file exists, so onSuccess runs; the file is missing after
         * both signals, so onFail gets a FileNotFoundException; or it keeps waiting for the other
         * signal. For example, if the prefetch finishes first, this call waits, and the later
         * onCacheSuccess call finds the file.
         */
        void tryToFindImageFile(DisplayImageOptions finalOptions) {
            synchronized (url){
                // Once the key is in the cache, no further cache event is needed for this
                // download, so the callback is dropped before the file is read.
                if (diskCacheContains(url,finalOptions)) {
                    removeDiskCacheCallback();
                }
                File file = getFileFromDiskCache(url,finalOptions);
                if(file!=null && file.exists()){
                    LogUtil.e("CtripImageLoader","onSuccess:"+file.getAbsolutePath());

                    onSuccess(file);
                }else if(cacheSuccess && imageFetchSuccess){
                    LogUtil.e("CtripImageLoader","onFail:");
                    onFail(new FileNotFoundException(url+" file not found!"));
                }else {
                    LogUtil.e("CtripImageLoader","wait:"+cacheSuccess+","+imageFetchSuccess);
                }
            }
        }

        void onCacheSuccess(DisplayImageOptions finalOptions){
            synchronized (url){
                // The flag is set before the lookup, so if the file is still absent and the
                // prefetch has already finished, this same call reports the failure.
                cacheSuccess = true;
                LogUtil.e("CtripImageLoader","onCacheSuccess:"+cacheSuccess+","+imageFetchSuccess);

                removeDiskCacheCallback();
                tryToFindImageFile(finalOptions);
            }
        }

        void onImageFetchSuccess(DisplayImageOptions finalOptions){
            synchronized (url){
                LogUtil.e("CtripImageLoader","onImageFetchSuccess:"+cacheSuccess+","+imageFetchSuccess);

                // This mirrors onCacheSuccess: whichever of the two signals arrives second decides
                // between success and failure.
                imageFetchSuccess = true;
                tryToFindImageFile(finalOptions);
            }
        }

    }

    ///支持把任意类型的图片缓存到磁盘
    void fetchToDiskCache(String url, DisplayImageOptions options, final ImageDownloadListener imageDownloadListener) {
        //免疫avif格式
        if(options!=null){
            // AVIF is turned off before transUrl runs, so realUrl, the cache key and the image
            // request all come from the same options.
            options.setAvifEnable(false);
        }else {
            //如果options为空，需要尝试读取一次CtripImageLoader的默认的DisplayImageOptions
            try {
                // If building the defaults throws, the exception is swallowed and options stays
                // null. getFileFromDiskCache then falls back to the configured
                // defaultDisplayImageOptions.
                options = CtripImageLoader.getInstance().getDefaultDisplayImageOptionsBuilder().setAvifEnable(false).build();
            }catch (Exception e){
            }
        }
        String realUrl = CtripImageLoader.getInstance().transUrl(url,options);
        //先检查缓存中是否存在该文件
        final File file = getFileFromDiskCache(realUrl,options);
        // If the image is already on disk, the listener is called synchronously and no callback or
        // request is created.
        if (null != file && file.exists()) {
            imageDownloadListener.onSuccess(file);
            return;
        }
        final DisplayImageOptions finalOptions = options;
        Uri uri = Uri.parse(realUrl);
        //构建任务进行异步下载
        final ImageRequest imageRequest = CtripImageLoader.getInstance().createImageRequest(FoundationContextHolder.getContext(),uri,options,true);
        // Any in-memory copy held for this URL and options is cleared before the prefetch starts.
        if(CtripImageLoader.getInstance().isInMemoryCache(url,options)) {
            CtripImageLoader.getInstance().clearMemorycacheByUrl(url, options);
        }

        final ImageDownloadListenerInner imageDownloadListenerInner = new ImageDownloadListenerInner(realUrl) {

            // Ensures the caller's listener hears at most one outcome. Both the disk cache
            // callback and the data source can report success or failure, and each path ends in
            // onSuccess or onFail.
            boolean invoked = false;
            @Override
            public void onSuccess(File file) {
                removeDiskCacheCallback();
                Fresco.getImagePipeline().evictFromMemoryCache(uri);
                LogUtil.e("CtripImageLoader","onSuccess real:"+url+","+cacheSuccess+","+imageFetchSuccess);
                if (imageDownloadListener != null && !invoked) {
                    imageDownloadListener.onSuccess(file);
                    invoked = true;
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                removeDiskCacheCallback();
                if (imageDownloadListener != null && !invoked) {
                    ///时序问题，可能存在cacheSuccess为false的情况
                    LogUtil.e("CtripImageLoader","onFail real:"+cacheSuccess+","+imageFetchSuccess);
                    imageDownloadListener.onFail(throwable);
                    invoked = true;
                }
            }
        };

        final DiskCacheCallback diskCacheCallback = new DiskCacheCallback() {
            @Override
            public void onCacheSuccess(CacheEvent cacheEvent) {
                imageDownloadListenerInner.onCacheSuccess(finalOptions);
            }

            @Override
            public void onCacheFail(CacheEvent cacheEvent,Exception exception){
                // A failed cache write fails the download straight away without waiting for the
                // prefetch. invoked then stops any later success from being reported.
                imageDownloadListenerInner.onFail(exception);
            }
        };

        imageDownloadListenerInner.setDiskCacheCallback(diskCacheCallback);
        // The callback is registered before the prefetch starts, so a cache write that completes
        // immediately still reaches it.
        this.cacheEventListenerWrapper.addCacheKeyCallbacks(new SimpleCacheKey(realUrl).getUriString(), diskCacheCallback);

        // The prefetch result carries no value; it only signals that the pipeline finished. The
        // file itself is then found through getFileFromDiskCache.
        final DataSource<Void> booleanDataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null);
        booleanDataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> source) {
                imageDownloadListenerInner.onImageFetchSuccess(finalOptions);
                source.close();
            }

            @Override
            protected void onFailureImpl(DataSource<Void> source) {
                imageDownloadListenerInner.onFail(source.getFailureCause());
                source.close();
            }
        }, CallerThreadExecutor.getInstance());
    }


    /**
     * Applies transUrl before building the key, so callers pass the same URL they would pass to
     * getFileFromDiskCache.
     */
    private boolean diskCacheContains(String url,DisplayImageOptions options){
        url = CtripImageLoader.getInstance().transUrl(url,options);
        return Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(url));
    }

    File getFileFromDiskCache(String url,DisplayImageOptions options){
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        CtripImageLoader.getInstance().checkInit();
        if (options == null) {
            // With null options, the configured defaults decide which transformed URL, and
            // therefore which cache key, is looked up.
            options = CtripImageLoader.getInstance().configuration.defaultDisplayImageOptions;
        }
        String realUrl = CtripImageLoader.getInstance().transUrl(url,options);

        FileBinaryResource inserted = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(realUrl));
        LogUtil.e("CtripImageLoader-getFileFromDiskCache",url+","+new SimpleCacheKey(realUrl).toString());
        if(inserted!=null){
            File file = inserted.getFile();
            if (file.exists()) {
                LogDelegateUtil.d("CtripImageLoader","getFileFromCache--diskCache");
                return file;
            }
        }else if(url.startsWith("file://")){
            File file = new File(url.replace("file:///", "/"));
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Tries the bitmap memory cache first, then decodes the disk-cached file at full size with
     * BitmapFactory. Returns null for an empty URL, when neither cache holds the image, or when
     * the file cannot be decoded.
     */
    Bitmap getBitmapFromCache(String url,DisplayImageOptions options){
        if (StringUtil.isEmpty(url)) {
            return null;
        }

        if (options == null) {
            options = ctripImageLoader.configuration.defaultDisplayImageOptions;
        }
        Uri uri = Uri.parse(ctripImageLoader.transUrl(url,options));

        //先从内存读取
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(ctripImageLoader.createImageRequest(FoundationContextHolder.getContext(),uri,options,true),CallerThreadExecutor.getInstance());
        try {
            final CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            if (null != imageReference) {
                //从内存读取，拿到bitmap
                try {
                    CloseableImage image = imageReference.get();
                    // The underlying bitmap is backed by the reference that is closed in finally,
                    // so callers get a copy that the pool cannot reuse.
                    Bitmap imageBitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                    if (null != imageBitmap) {
                        LogDelegateUtil.d("CtripImageLoader","getBitmapFromCache--memoryCache");
                        // Some bitmaps report a null config, and copy needs one, so ARGB_8888 is
                        // used in that case.
                        Bitmap.Config config = imageBitmap.getConfig() != null ? imageBitmap.getConfig() : Bitmap.Config.ARGB_8888;
                        return imageBitmap.copy(config, false);
                    }
                    return null;
                }finally {
                    CloseableReference.closeSafely(imageReference);
                }
            }else {
                LogDelegateUtil.d("CtripImageLoader","imageReference is null--");
            }
        }finally {
            // The data source is closed on both the hit and the miss path before the disk fallback
            // runs.
            dataSource.close();
        }
        //从缓存读取,拿到bitmap
        File file = getFileFromDiskCache(url,options);
        if(null!=file && file.exists()) {
            LogDelegateUtil.d("CtripImageLoader","getBitmapFromCache--diskCache");
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }
}
