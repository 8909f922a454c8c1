package ctrip.android.pkg;

import android.text.TextUtils;

import ctrip.android.pkg.util.PackageUtil;

/** Paths of offline packages. */
public class PackageFilePath {

    /**
     * The package (sandbox) a local page belongs to: the folder under the webapp work folder for a file URL
     * (".../ctripwebapp5/rn_home/index.html" gives "rn_home"), else the first path segment ("/rn_home/main.js?..."
     * gives "rn_home"); "" when there is none.
     */
    public static String getSandboxNameByPageURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = PackageUtil.getHybridModuleNameByURL(url);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            return "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }
}
