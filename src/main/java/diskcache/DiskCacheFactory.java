package diskcache;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Glide's disk cache in the folder named by path (the app's cache folder when none is given),
 * in the sub-folder name, holding at most size bytes.
 */
public class DiskCacheFactory extends DiskLruCacheFactory {

    public DiskCacheFactory(final Context context, final String path, final String name, long size) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File base = TextUtils.isEmpty(path) ? context.getCacheDir() : new File(path);
                return new File(base, name);
            }
        }, size);
    }
}
