/*
 * Tunes Glide's global setup and routes its URL fetching through GlideUrlLoader. applyOptions
 * makes RGB_565 the default decode format, sizes the memory cache and bitmap pool to one screen
 * each and caps the array pool. It also installs GlideConnectivityMonitorFactory only when that
 * class's device check passes. registerComponents reads the cache key from the config of
 * ImageEngine's active loader, so ImageEngine.init must run before Glide builds its registry, or
 * the unguarded loader call throws.
 */
package com.syvero.libs.imageGlide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageConfig;
import com.syvero.libs.imageEngine.ImageEngine;

import app.imageload.BaseImageLoader;
import loader.GlideUrlLoader;

import java.io.InputStream;

public class GlideSettingModule extends AppGlideModule {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3675464452479602087L;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/bumptech/glide/f;)V", this, context, builder);
            return;
        }
        super.applyOptions(context, builder);
        if (GlideConnectivityMonitorFactory.isHuaweiLegacyDevice()) {
            builder.setConnectivityMonitorFactory(new GlideConnectivityMonitorFactory());
        }
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, and it drops alpha.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565);
        // The array pool gets 1024 * 1024 * 2 = 2,097,152 bytes, which is 2 MiB.
        builder.setDefaultRequestOptions(options)
                .setMemorySizeCalculator(new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(1f)
                .setBitmapPoolScreens(1f)
                .setArrayPoolSize(1024 * 1024 * 2)
                .build());
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/bumptech/glide/e;Lcom/bumptech/glide/Registry;)V",
                    this, context, glide, registry);
            return;
        }
        super.registerComponents(context, glide, registry);

        BaseImageLoader loader = ImageEngine.getActiveStrategy();
        // Stays at this initial value when the loader has no config.
        String cacheKey = "";
        ImageConfig config = loader.getEngine();
        if (config != null) {
            cacheKey = config.getCacheKey();
        }
        // replace removes every registered GlideUrl-to-InputStream loader and puts this factory in
        // their place, so all URL fetches pass through it with the key.
        registry.replace(GlideUrl.class, InputStream.class, new GlideUrlLoader.Factory(cacheKey));
    }

    /**
     * Calls AppGlideModule's implementation directly, skipping this class's override and its hook.
     */
    public void super$registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    public void super$applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
