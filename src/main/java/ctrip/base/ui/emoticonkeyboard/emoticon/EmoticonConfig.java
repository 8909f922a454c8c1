/*
 * Keeps the emoticon package settings (download address, version, unzip result, default out
 * emoticons) as one JSON string in key-value storage, and caches the parsed object in a static
 * field. Reads parse the stored string lazily on first access, and writes replace the cache and
 * persist at once. Both paths are synchronized on the class, so the cache and the storage change
 * together.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon;

import android.text.TextUtils;

import ctrip.foundation.ProguardKeep;
import ctrip.foundation.storage.CTKVStorage;

import java.util.List;

import com.alibaba.fastjson.JSON;

public class EmoticonConfig {
    static final String CONFIG_CATEGORY_EMOTICON_PACKAGE_CONFIG = "CTEmoticonPackageConfig";
    public static final String CONFIG_FILE_NAME = "emoticon_keyboard_data";

    /**
     * KV存储表情包管理配置
     */
    private static final String KEY_EMOTICON_PACKAGE_CONFIG = "emoticon_package_config";

    @ProguardKeep
    public static class Config {
        public String downloadUrl; // 下载地址url
        public int version; // 版本字段
        public boolean isZipSuccess; // 解压缩结果
        public List<String> defaultOutEmoticons; // 默认输出表情
    }

    private static Config mCurrentConfig;

    public static synchronized Config getCurrentConfig() {
        // Empty storage and unparsable JSON both give a blank Config, so callers never get null
        // from here.
        if (mCurrentConfig == null) {
            String json = CTKVStorage.getInstance().getString(CONFIG_FILE_NAME, KEY_EMOTICON_PACKAGE_CONFIG, "");
            if (TextUtils.isEmpty(json)) {
                mCurrentConfig = new Config();
            } else {
                try {
                    mCurrentConfig = JSON.parseObject(json, Config.class);
                } catch (Exception e) {
                    mCurrentConfig = new Config();
                }
            }
        }
        return mCurrentConfig;
    }

    public static synchronized void setCurrentConfig(Config config) {
        // Storing null writes an empty string and clears the cache, so the next read returns a
        // fresh blank Config.
        mCurrentConfig = config;
        CTKVStorage.getInstance().setString(CONFIG_FILE_NAME, KEY_EMOTICON_PACKAGE_CONFIG, config == null ? "" : JSON.toJSONString(config));
    }
}
