package ctrip.android.bundle.pluginload.loader;

import java.io.File;

import ctrip.android.bundle.pluginload.utils.PLSharePreferencesUtil;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;

/**
 * Owns the download of one plugin (by product name) into the app's plugin folder, which its
 * {@link PluginLoaderTask} writes to.
 */
public class PluginLoaderManager {

    private final String pluginName;

    public PluginLoaderManager(String pluginName) {
        this.pluginName = pluginName;
    }

    /** The folder holding downloaded plugin packages, under the app's files folder. */
    public static String getPluginSaveDir() {
        return FoundationContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "plugins";
    }

    /**
     * The partial file of the plugin's newest package is gone: the byte count stored for it is
     * stale and starts again at 0.
     */
    public void resetDownloadLength() {
        PackageModel model = PackageUtil.getNewestPackageModelForProduct(pluginName);
        if (model != null) {
            PLSharePreferencesUtil.getInstance().setDownLoadedSize(model.pkgURL, 0);
        }
    }
}
