/*
 * Builds the shared field map for the image editor's trace events and sends it under one fixed
 * event key per user action or shown panel. Callers create a base map with getLogBase and then
 * pass it to the event methods. The trim-size and filter methods add their own key to that same
 * map, so the key stays in the caller's map for later events. getPageCode picks the page id from
 * the config and falls back to DEFAULT_PAGE_CODE.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.text.TextUtils;

import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.widget.CTImageEditTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleImagesEditLogUtil {
    public static final String DEFAULT_PAGE_CODE = "widget_img_edit";

    /**
     * Falls back to the default when the config is null or its page id is null or empty.
     */
    public static String getPageCode(CTMultipleImagesEditConfig config) {
        return config != null && !TextUtils.isEmpty(config.getPageId()) ? config.getPageId() : DEFAULT_PAGE_CODE;
    }

    /**
     * Config fields are added only for a non-null config; mode, mediatype and count are always
     * set, with count taken from size.
     */
    public static Map getLogBase(CTMultipleImagesEditConfig config, int size) {
        Map map = new HashMap();
        if (config != null) {
            map.put("biztype", config.getBiztype());
            map.put("ext", config.getExt());
            map.put("source", config.getSource());
        }
        map.put("mode", "picture");
        map.put("mediatype", "picture");
        map.put("count", size);
        return map;
    }


    public static void callLog(Map<String, Object> map) {
        CCLogUtil.logTrace("o_platform_img_edit_call", map);
    }

    public static void nextClickLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_next", map);
    }

    public static void backClickLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_back", map);
    }

    public static void deleteLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_delete", map);
    }

    public static void trimClickLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_trim", map);
    }

    public static void trimShowLog(Map<String, Object> map) {
        CCLogUtil.logTrace("o_platform_img_edit_trim", map);
    }

    /**
     * Writes trim_size into the caller's map before logging, overwriting any earlier value.
     */
    public static void trimSizeClickLog(Map<String, Object> map, String size) {
        map.put("trim_size", size);
        CCLogUtil.logTrace("c_platform_img_edit_trim_size", map);
    }

    public static void locationClickLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_location", map);
    }

    public static void locationShowLog(Map<String, Object> map) {
        CCLogUtil.logTrace("o_platform_img_edit_location", map);
    }

    public static void locationDeleteLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_location_delete", map);
    }

    public static void locationOverturnLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_location_overturn", map);
    }

    public static void locationEditLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_location_edit", map);
    }

    public static void filterShowLog(Map<String, Object> map) {
        CCLogUtil.logTrace("o_platform_img_edit_filter", map);
    }

    public static void filterClickLog(Map<String, Object> map) {
        CCLogUtil.logTrace("c_platform_img_edit_filter", map);
    }

    /**
     * Like fliterApplyallLog, this stores filtername in the passed map, so later events built from
     * the same map carry it too.
     */
    public static void fliterNameClickLog(Map<String, Object> map, String name) {
        map.put("filtername", name);
        CCLogUtil.logTrace("c_platform_img_edit_fliter_name", map);
    }

    public static void fliterApplyallLog(Map<String, Object> map, String name) {
        map.put("filtername", name);
        CCLogUtil.logTrace("c_platform_img_edit_fliter_applyall", map);
    }


    /**
     * Sends one show event per tab model whose mode is TAG, CLIP or FILTER, so a repeated mode
     * logs more than once; a null list logs nothing, and other modes are skipped.
     */
    public static void showActionModesLog(Map<String, Object> map, List<CTImageEditTabLayout.Model> models) {
        if (models == null) {
            return;
        }
        for (CTImageEditTabLayout.Model model : models) {
            if (model.mode == CTImageEditMode.TAG) {
                locationShowLog(map);
            }
            if (model.mode == CTImageEditMode.CLIP) {
                trimShowLog(map);
            }
            if (model.mode == CTImageEditMode.FILTER) {
                filterShowLog(map);
            }
        }
    }
}
