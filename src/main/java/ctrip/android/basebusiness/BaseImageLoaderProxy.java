package ctrip.android.basebusiness;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

/** Image loading for the base business modules: a blocking load of one bitmap by URL or file path. */
public class BaseImageLoaderProxy {

    private static final BaseImageLoaderProxy INSTANCE = new BaseImageLoaderProxy();

    public static BaseImageLoaderProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the bitmap on the calling thread (not the main thread for a URL); null when the path is
     * empty or the load fails.
     */
    public Bitmap loadBitmapSync(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
            }
            return Glide.with(FoundationContextHolder.getContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            LogUtil.e("BaseImageLoaderProxy", "loadBitmapSync " + url, e);
            return null;
        }
    }
}
