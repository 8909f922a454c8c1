/*
 * Holds the settings for sticker (tag) editing: an event name, a directory key, a link opened when
 * a sticker item is tapped, and a cap on how many may be used. getMode always returns TAG, which
 * is how this config identifies its mode through the base type.
 */
package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CTImageEditTagConfig extends CTImageEditBaseConfig {

    /**
     * 贴图配置
     */

    /**
     * 贴图事件名
     */
    private String tagEventName;

    /**
     * 贴图目录key
     */
    private String tagKey;

    /**
     * 贴图item点击跳转链接
     */
    private String tagSelectUrl;

    /**
     * 标准个数
     */
    private  int maxCount =DEFAULT_MAX_COUNT;

    /**
     * 默认个数
     */
    public static final int DEFAULT_MAX_COUNT = 10;

    public String getTagEventName() {
        return tagEventName;
    }

    public void setTagEventName(String tagEventName) {
        this.tagEventName = tagEventName;
    }

    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public String getTagSelectUrl() {
        return tagSelectUrl;
    }

    public void setTagSelectUrl(String tagSelectUrl) {
        this.tagSelectUrl = tagSelectUrl;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * No range check is done; any int, zero or negative included, is stored as given, and the
     * value is DEFAULT_MAX_COUNT (10) until this is called.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.TAG;
    }
}
