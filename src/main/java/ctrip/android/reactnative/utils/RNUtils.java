package ctrip.android.reactnative.utils;

import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNURL;

/**
 * Small helpers of the CRN container: page URLs in intents, case-free matching, and the package
 * id a product's Hermes (v6) bundle was built from.
 */
public class RNUtils {

    private static final String EXTRA_CRN_URL = "ComponentName";
    private static final String EXTRA_CRN_URL_STRING = "CRNURLKey";

    /**
     * Icon fonts for a page loaded from a development server. The fonts come with the installed
     * packages only (no font server here), so an online page uses the fonts already installed.
     */
    public static void fetchIconFontsIfNeed(CRNURL crnurl) {
    }

    public static String toLowerCase(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    /** The page URL without surrounding blanks; "" for null. */
    public static String transUrl(String url) {
        return url == null ? "" : url.trim();
    }

    public static void fillIntentWithCRNURL(Intent intent, CRNURL crnURL) {
        if (intent != null && crnURL != null) {
            intent.putExtra(EXTRA_CRN_URL, crnURL);
        }
    }

    /** The CRNURL an intent carries, or one made from its URL string; null when it has neither. */
    public static CRNURL getCRNURLFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Serializable extra = intent.getSerializableExtra(EXTRA_CRN_URL);
        if (extra instanceof CRNURL) {
            return (CRNURL) extra;
        }
        String url = intent.getStringExtra(EXTRA_CRN_URL_STRING);
        return TextUtils.isEmpty(url) ? null : new CRNURL(url);
    }

    /**
     * The package id recorded in the product's v6 marker ("_crn_config_v6"), i.e. the package
     * its Hermes bundle was compiled from; "" when there is no marker.
     */
    public static String getV6PackageID(String productName) {
        if (TextUtils.isEmpty(productName)) {
            return "";
        }
        File marker = new File(PackageUtil.getHybridModuleDirectoryPath(productName) + "_crn_config_v6");
        if (!marker.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(marker)) {
            byte[] bytes = new byte[(int) marker.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
