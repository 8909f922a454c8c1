/*
 * Reads the detailPrompting bucket from AbTestConfig on every call and substitutes "A" when the
 * stored value is empty. The result is exposed as a string, as an ABTestBucket model, or as a test
 * for bucket A.
 */
package com.syvero.abtest.bucket;

import android.text.TextUtils;

import com.syvero.hotel.model.ABTestBucket;

import config.AbTestConfig;

public final class ABTest_detailPrompting_bucket {
    static final long serialVersionUID = 6321672982599750753L;
    public  static final String KEY = "detailPrompting";

    /**
     * Set only by checkBucket: true when the config value was empty and "A" was substituted.
     */
    private static boolean isDefault = true;
    private static String bucket;

    private static void checkBucket() {
        bucket = AbTestConfig.getBucketValue(KEY, "");
        if (TextUtils.isEmpty(bucket)) {
            bucket = "A";
            isDefault = true;
        } else {
            isDefault = false;
        }
    }

    public static String getBucket() {
        bucket = AbTestConfig.getBucketValue(KEY, "");
        if (TextUtils.isEmpty(bucket)) {
            bucket = "A";
        }
        return bucket;
    }

    public static ABTestBucket getBucketModel() {
        ABTestBucket bucketModel = new ABTestBucket();
        checkBucket();
        bucketModel.v = bucket;
        bucketModel.s = isDefault;
        return bucketModel;
    }

    public static boolean isBucketA() {
        checkBucket();
        // The check ignores case, so a stored "a" also counts as bucket A.
        return "A".equalsIgnoreCase(bucket);
    }
}
