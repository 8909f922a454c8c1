/*
 * Lazily created singleton that loads a Bitmap for a URL through native code and returns whatever
 * the native side produces.
 */
package com.lorvinia.pulse;

import android.graphics.Bitmap;

public class ResourceManager {


    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return ResourceManager.Loader.INSTANCE;
    }

    static class Loader {
        private static final ResourceManager INSTANCE = new ResourceManager();

        private Loader() {
        }
    }

    public Bitmap getImage(String url) {
        return nativeGetImage(url);
    }

    private native Bitmap nativeGetImage(String url);
}
