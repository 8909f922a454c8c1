package ctrip.android.reactnative.manager;

import android.text.TextUtils;

import com.facebook.react.views.text.ReactFontManager;

import java.io.File;

import ctrip.android.pkg.util.PackageUtil;

/**
 * Bundle-side work after an offline package is installed: icon fonts shipped in the package's
 * "fonts" folder replace any cached typeface of the same family.
 */
public class CRNBundleManager {

    private static final CRNBundleManager INSTANCE = new CRNBundleManager();

    public static CRNBundleManager getInstance() {
        return INSTANCE;
    }

    /** path null or empty = the product's installed work folder. */
    public void installIconFont(String productName, String path) {
        if (TextUtils.isEmpty(path)) {
            if (TextUtils.isEmpty(productName)) {
                return;
            }
            path = PackageUtil.getHybridModuleDirectoryPath(productName);
        }
        File[] fonts = new File(path, "fonts").listFiles();
        if (fonts == null) {
            return;
        }
        for (File font : fonts) {
            String name = font.getName();
            int dot = name.indexOf('.');
            if (dot > 0 && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                ReactFontManager.getInstance().removeCache(name.substring(0, dot));
            }
        }
    }
}
