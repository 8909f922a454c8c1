package com.syvero.hotel.ctrip;

import android.text.TextUtils;
import android.util.Log;

import ctrip.android.pkg.util.PackageUtil;

/**
 * The check the CRN pages run a few seconds after they open: is a package of the page's product
 * (e.g. "rn_syvero" for IndexPage) installed? A page without one is logged.
 */
public class CRNPackagesCheckUtils {
    private static final String TAG = "CRNPackagesCheck";

    /** True when the product has an installed package. */
    public static boolean checkCRNPackagesVersionByName(String productName, String pageName) {
        String pkgId = PackageUtil.inUsePkgIdForProduct(productName);
        if (TextUtils.isEmpty(pkgId)) {
            Log.w(TAG, "no installed package of " + productName + " for page " + pageName);
            return false;
        }
        return true;
    }
}
