/*
 * Ensures a product's style package is present, downloading the newest one through PackageManager
 * when needed, and reports the outcome through OnProductLoadCallback. A download starts when a
 * cached response package model exists for the product or its work directory is missing; otherwise
 * success is reported at once. The LogUtil lines record milliseconds elapsed since entry on each
 * branch.
 */
package ctrip.android.map.util;

import android.text.TextUtils;

import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.List;

public class CTMapStyleUtil {

    public interface OnProductLoadCallback {
        void callback(boolean isSuccess, String msg);
    }

    public static void checkMapStyle(String productName) {
        // Passes a timeout of -1 and no callback, so the check runs without reporting its result.
        checkMapStyle(productName, -1, null);
    }

    public static void checkMapStyle(final String productName, int timeout, final OnProductLoadCallback onProductLoadCallback) {
        long t0 = System.currentTimeMillis();
        // A null or empty name fails immediately with "productName is empty".
        if (TextUtils.isEmpty(productName)) {
            LogUtil.d("checkMapStyleCallback  t0 = " + (System.currentTimeMillis() - t0));
            if (onProductLoadCallback != null) {
                onProductLoadCallback.callback(false, "productName is empty");
            }
            return;
        }
        boolean needDownloadNewest = PackageManager.hasCachedResponsePackageModelFroProductName(productName) || !PackageUtil.isExistWorkDirForProduct(productName);
        LogUtil.d("checkMapStyleCallback needDownloadNewest  t1 = " + (System.currentTimeMillis() - t0));

        if (needDownloadNewest) {
            PackageManager.downloadNewestPackageWithTimeoutForProduct(productName, true, timeout, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel packageModel, ctrip.android.pkg.Error error) {
                    super.onPackageDownloadCallback(packageModel, error);
                    File pkgFolder = PackageUtil.getWebappWorkDirByModule(productName);
                    // Success means the work directory exists after the download callback, not
                    // that error is null. An error alongside an existing folder therefore reports
                    // true together with the error text.
                    boolean isSuccess = pkgFolder != null && pkgFolder.exists();
                    LogUtil.d("checkMapStyleCallback  t2 = " + (System.currentTimeMillis() - t0));
                    if (onProductLoadCallback != null) {
                        onProductLoadCallback.callback(isSuccess, error == null ? "" : error.toString());
                    }
                }

                @Override
                public void onPackagesDownloadCallback(List<PackageModel> packageModelList, List<ctrip.android.pkg.Error> errorList) {
                    super.onPackagesDownloadCallback(packageModelList, errorList);
                }
            });
        } else {
            LogUtil.d("checkMapStyleCallback  t3 = " + (System.currentTimeMillis() - t0));
            if (onProductLoadCallback != null) {
                onProductLoadCallback.callback(true, "");
            }
        }
    }

}
