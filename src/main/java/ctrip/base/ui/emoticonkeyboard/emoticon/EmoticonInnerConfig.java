/*
 * Caches the installed package config in a lazily loaded static field that is stored as JSON in
 * key-value storage. Both accessors are synchronized on the class, so a load and a replacement
 * cannot interleave.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonConfigModel;
import ctrip.foundation.storage.CTKVStorage;

public class EmoticonInnerConfig {
    static final String CONFIG_CATEGORY_EMOTICON_PACKAGE_CONFIG = "CTEmoticonPackageConfig";

    private static final String KEY_EMOTICON_PACKAGE_CONFIG = "emoticon_package_config";
    public static final String CONFIG_FILE_NAME = "emoticon_keyboard_data";
    private static EmoticonConfigModel mCurrentConfig;

    /**
     * A missing, empty or unparsable stored string yields a new default model, so the first call
     * after startup always returns a model.
     */
    public static synchronized EmoticonConfigModel getCurrentConfig() {
        if (mCurrentConfig == null) {
            String configString = CTKVStorage.getInstance().getString(CONFIG_FILE_NAME, KEY_EMOTICON_PACKAGE_CONFIG, "");
            if (TextUtils.isEmpty(configString)) {
                mCurrentConfig = new EmoticonConfigModel();
            } else {
                try {
                    mCurrentConfig = JSON.parseObject(configString, EmoticonConfigModel.class);
                } catch (Exception exception) {
                    mCurrentConfig = new EmoticonConfigModel();
                }
            }
        }
        return mCurrentConfig;
    }

    public static synchronized void setCurrentConfig(EmoticonConfigModel config) {
        mCurrentConfig = config;
        // A null config is stored as an empty string, so the next get reloads and returns a fresh
        // default model.
        CTKVStorage.getInstance().setString(CONFIG_FILE_NAME, KEY_EMOTICON_PACKAGE_CONFIG, config == null ? "" : JSON.toJSONString(config));
    }
}
