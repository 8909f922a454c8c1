package unnamed;

import android.text.TextUtils;

import config.AbTestConfig;

/**
 * Runs the branch of an A/B test (declared with ABTestAnno on the calling class) that the user's
 * bucket picks: bucket "A", also when the config has none, keeps the feature off.
 */
public class PromptManager {

    public static void attach(String key, PromptCallback callback) {
        String bucket = AbTestConfig.getBucketValue(key, "");
        if (TextUtils.isEmpty(bucket) || "A".equalsIgnoreCase(bucket)) {
            callback.onDisabled();
        } else {
            callback.onEnabled();
        }
    }
}
