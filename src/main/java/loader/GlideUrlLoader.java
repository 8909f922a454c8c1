/*
 * Gives Glide a loader that streams a GlideUrl through Glide's own HttpUrlFetcher and changes only
 * the cache key. The factory passes one fixed key to each loader it builds, and buildLoadData
 * picks the key every load is cached under.
 */
package loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Streams a {@link GlideUrl} over HTTP. A non-empty cache key (from the image engine's config) is
 * joined to each url's own key, so images cached under another key are fetched again.
 */
public class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final String cacheKey;

    public GlideUrlLoader(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // With an empty or null cacheKey the url itself is the key, as with Glide's stock loader.
        // With cacheKey "v2" and a url cache key "img/a.png", the key becomes "v2|img/a.png".
        Key key = TextUtils.isEmpty(cacheKey) ? model : new ObjectKey(cacheKey + "|" + model.getCacheKey());
        // The fetcher's timeout comes from the request options.
        return new LoadData<>(key, new HttpUrlFetcher(model, options.get(HttpGlideUrlLoader.TIMEOUT)));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Every GlideUrl is taken.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final String cacheKey;

        public Factory(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new GlideUrlLoader(cacheKey);
        }

        @Override
        public void teardown() {
        }
    }
}
