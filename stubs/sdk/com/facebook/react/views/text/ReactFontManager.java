// Stand-in for React Native's font cache.
package com.facebook.react.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A family's typeface is read from the bundle path or the app's assets
 * ("fonts/<family>.ttf"/".otf") and kept until its cache entry is removed.
 */
public class ReactFontManager {
    private static final String[] EXTENSIONS = {".ttf", ".otf"};
    private static final String FONTS_ASSET_PATH = "fonts/";
    private static ReactFontManager sReactFontManagerInstance;

    private final Map<String, Typeface> mTypefaceCache = new HashMap<>();

    public static synchronized ReactFontManager getInstance() {
        if (sReactFontManagerInstance == null) {
            sReactFontManagerInstance = new ReactFontManager();
        }
        return sReactFontManagerInstance;
    }

    public synchronized Typeface getTypeface(String fontFamilyName, int style, AssetManager assetManager,
                                             String bundlePath) {
        String key = fontFamilyName + "_" + style;
        Typeface typeface = mTypefaceCache.get(key);
        if (typeface == null) {
            typeface = createTypeface(fontFamilyName, style, assetManager, bundlePath);
            mTypefaceCache.put(key, typeface);
        }
        return typeface;
    }

    public synchronized void removeCache(String fontFamilyName) {
        mTypefaceCache.keySet().removeIf(key -> key.startsWith(fontFamilyName + "_"));
    }

    private static Typeface createTypeface(String fontFamilyName, int style, AssetManager assetManager,
                                           String bundlePath) {
        // Only "<family>.ttf" or ".otf" is sought here, then styled by Typeface.create; React
        // Native's tries the style's own asset file, such as "<family>_bold.ttf", and uses it as
        // loaded.
        for (String extension : EXTENSIONS) {
            if (bundlePath != null) {
                File file = new File(bundlePath, FONTS_ASSET_PATH + fontFamilyName + extension);
                if (file.isFile()) {
                    return Typeface.create(Typeface.createFromFile(file), style);
                }
            }
            if (assetManager != null) {
                try {
                    return Typeface.create(Typeface.createFromAsset(assetManager,
                            FONTS_ASSET_PATH + fontFamilyName + extension), style);
                } catch (RuntimeException e) {
                    // not in the assets under this extension
                }
            }
        }
        return Typeface.create(fontFamilyName, style);
    }
}
