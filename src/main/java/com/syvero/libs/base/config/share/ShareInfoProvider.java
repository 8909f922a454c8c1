package com.syvero.libs.base.config.share;

/**
 * The WeChat mini program that shares open: its original id (null = the caller's default) and
 * its type (0 release, 1 test, 2 preview).
 */
public class ShareInfoProvider {
    private static final ShareInfoProvider INSTANCE = new ShareInfoProvider();
    private String appId;
    private int miniptogram;

    public static ShareInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public int getMiniptogram() {
        return miniptogram;
    }
}
