/*
 * Reads the version state of one H5 product package once, at construction: the bundled (in-app)
 * package ID, the ID in use, and the newest known package ID, each parsed to int by
 * StringUtil.toInt. The object is read-only afterwards. A null or empty product name leaves every
 * field at its default (null, 0, false).
 */
package ctrip.android.pkg;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.StringUtil;

public class H5PackageInfo {
    private String productName;
    private int inAppPackageVersion;
    private int inUsePackageVersion;
    private int requestPackageVersion;
    private boolean isPackageExist;

    public boolean isPackageExist() {
        return isPackageExist;
    }

    public String getProductName() {
        return productName;
    }

    public int getInUsePackageVersion() {
        return inUsePackageVersion;
    }

    public int getInAppPackageVersion() {
        return inAppPackageVersion;
    }

    public int getRequestPackageVersion() {
        return requestPackageVersion;
    }

    public H5PackageInfo(String productName){
        if(productName!=null&&productName.length()>0){
            boolean packageExist = false;
            // A package counts as present when either the in-app ID or the in-use ID parses above
            // zero.
            int inAppPkgId = StringUtil.toInt(PackageUtil.inAppFullPkgIdForProduct(productName));
            if(inAppPkgId>0)packageExist = true;
            int inUsePkgId = StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName));
            // With no in-use ID the in-app one is used, so in-app 120 and in-use 0 give
            // inUsePackageVersion 120 and isPackageExist true.
            if(inUsePkgId>0)packageExist = true;
            else inUsePkgId = inAppPkgId;
            this.isPackageExist = packageExist;
            this.productName = productName;
            this.inUsePackageVersion = inUsePkgId;
            this.inAppPackageVersion = inAppPkgId;
            // requestPackageVersion prefers the newest package model's ID and otherwise falls back
            // to the in-app version.
            PackageModel newestPkg = PackageUtil.getNewestPackageModelForProduct(productName);
            if(newestPkg!=null){
                this.requestPackageVersion = StringUtil.toInt(newestPkg.packageID);
            }else this.requestPackageVersion = inAppPackageVersion;
        }
    }

    @Override
    public String toString() {
        // Label of network environment name and product, followed by the bundled and in-use
        // versions.
        return "【"+Env.getNetworkEnvType().getName()+"-"+productName+"】" +"打包版本:"+ inAppPackageVersion+", 正在使用版本:"+ inUsePackageVersion;
    }
}
