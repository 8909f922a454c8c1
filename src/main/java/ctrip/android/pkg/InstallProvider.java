package ctrip.android.pkg;

import java.io.InputStream;

/** What the app does with packages that are not hybrid pages: plug-in bundles and hotfix patches. */
public interface InstallProvider {
    boolean installBundle(String bundleName, String bundleVersionName);

    String getBundleOriginalApkPath(String bundleName);

    int installHotfix(String bundleName, String patchFilePath, InputStream is);
}
