/*
 * Reads a bucket value from ABPrefStore under the key exactly as given, falling back to
 * defaultValue when the stored value is empty.
 */
package config;

import android.text.TextUtils;

import app.prefs.ABPrefStore;

public class AbTestConfig {
    //配置ABTest的key
    private static String bucketKeyPrefix = "com.syvero.abtest.bucket.";

    public static String getBucketValue(String key, String defaultValue) {
        String tempKey = key;
        String value = ABPrefStore.readPref(tempKey, "");
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }

}
