/*
 * Sends analytics events for the multi-image editor through ImageEditorLogApiProvider. getLogBase
 * builds the shared parameter map from the edit config and the image count, and each event method
 * sends that map under a fixed event key, some adding one field first. Some of these write into
 * the caller's map, so the added field stays there for later events, while tempItemSelectedLog and
 * stickerItemActionLog copy it first. The two error methods send metrics instead, and
 * showActionModesLog fires a show event for each listed tab mode.
 */
package ctrip.base.ui.imageeditor.multipleedit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.base.ui.imageeditor.externalapi.ImageEditorLogApiProvider;
import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditMode;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.base.ui.imageeditor.multipleedit.widget.CTMulImageEditTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleImagesEditLogUtil {
    public static final String DEFAULT_PAGE_CODE = "widget_img_edit";

    /**
     * Falls back to the default code when the config is null or its page id is empty.
     */
    public static String getPageCode(CTMultipleImagesEditConfig editConfig) {
        if (editConfig == null || TextUtils.isEmpty(editConfig.getPageId())) {
            return DEFAULT_PAGE_CODE;
        } else {
            return editConfig.getPageId();
        }

    }

    /**
     * Config fields are added only when a config is given; mode, mediatype and count are always
     * present. Returns a new mutable map that callers reuse and may extend.
     */
    public static Map<String, Object> getLogBase(CTMultipleImagesEditConfig editConfig, int count) {
        Map map = new HashMap();
        if (editConfig != null) {
            map.put("biztype", editConfig.getBiztype());
            map.put("ext", editConfig.getExt());
            map.put("source", editConfig.getSource());
            map.put("versionType", "new");
        }
        map.put("mode", "picture");
        map.put("mediatype", "picture");
        map.put("count", count);
        return map;
    }

    public static void callLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("o_platform_img_edit_call", baseMap);
    }

    public static void nextClickLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_next", baseMap);
    }

    public static void backClickLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_back", baseMap);
    }

    public static void deleteLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_delete", baseMap);
    }

    public static void trimClickLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_trim", baseMap);
    }

    public static void trimShowLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("o_platform_img_edit_trim", baseMap);
    }

    /**
     * Writes into the caller's map, so trim_size stays on every later event sent with the same
     * map.
     */
    public static void trimSizeClickLog(Map<String, Object> baseMap, String trimSizeName) {
        baseMap.put("trim_size", trimSizeName);
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_trim_size", baseMap);
    }

    public static void locationClickLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_location", baseMap);
    }

    public static void locationShowLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("o_platform_img_edit_location", baseMap);
    }

    public static void locationDeleteLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_location_delete", baseMap);
    }

    public static void locationOverturnLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_location_overturn", baseMap);
    }

    public static void locationEditLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_location_edit", baseMap);
    }

    public static void filterShowLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("o_platform_img_edit_filter", baseMap);
    }

    public static void filterClickLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_filter", baseMap);
    }

    /**
     * Also writes into the caller's map, so filtername stays for later events; fliterApplyallLog
     * does the same.
     */
    public static void fliterNameClickLog(Map<String, Object> baseMap, String filterName) {
        baseMap.put("filtername", filterName);
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_fliter_name", baseMap);
    }

    public static void fliterApplyallLog(Map<String, Object> baseMap, String filterName) {
        baseMap.put("filtername", filterName);
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_fliter_applyall", baseMap);
    }

    public static void stickerShowLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("o_platform_img_edit_sticker", baseMap);
    }

    public static void stickerClickLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_sticker", baseMap);
    }

    public static void tempTabShowLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("o_platform_img_edit_picTemplate", baseMap);
    }

    public static void tempTabClickLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_picTemplate", baseMap);
    }

    /**
     * Copies the base map so the template id and name do not leak into the caller's shared map.
     */
    public static void tempItemSelectedLog(Map<String, Object> baseMap, String id, String name) {
        Map map = new HashMap();
        map.putAll(baseMap);
        map.put("templateId", id);
        map.put("templateName", name);
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_picTemplate_apply", map);
    }

    public static void tempClickClearLog(Map<String, Object> baseMap) {
        ImageEditorLogApiProvider.logTrace("c_platform_img_edit_picTemplate_delete", baseMap);
    }

    public static void stickerItemClickLog(Map<String, Object> baseMap) {
        if (baseMap != null) {
            ImageEditorLogApiProvider.logTrace("c_platform_img_edit_sticker_apply", baseMap);
        }
    }

    /**
     * The caller supplies the event code; a null base map still sends just the sticker id under
     * cn_name.
     */
    public static void stickerItemActionLog(String eventCode, Map<String, Object> baseMap, String stickerUniqueId) {
        Map map = new HashMap();
        if (baseMap != null) {
            map.putAll(baseMap);
        }
        map.put("cn_name", stickerUniqueId);
        ImageEditorLogApiProvider.logTrace(eventCode, map);
    }

    /**
     * Serializes the whole result to a JSON string with fastjson and stores it in the caller's
     * map. Nothing is sent if either argument is null.
     */
    public static void callbackLog(Map<String, Object> baseMap, CTMultipleImagesEditResult baseData) {
        if (baseMap != null && baseData != null) {
            baseMap.put("editInfo", JSONObject.toJSONString(baseData));
            ImageEditorLogApiProvider.logTrace("c_platform_img_edit_callback_info", baseMap);
        }
    }

    /**
     * Same metric key as errorImageLog2 but with value 0 and file details, so the two sources can
     * be told apart by value.
     */
    public static void errorImageLog(String from, String imagePath, String editPath, float fileSize, float editFileSize) {
        Map baseMap = new HashMap();
        baseMap.put("from", from);
        baseMap.put("imagePath", imagePath);
        baseMap.put("editPath", editPath);
        baseMap.put("fileSize", fileSize);
        baseMap.put("editFileSize", editFileSize);
        ImageEditorLogApiProvider.logMetric("o_platform_img_edit_pic_error", 0f, baseMap);
    }

    /**
     * Used by the compress utility with value 1 and a free-text detail string.
     */
    public static void errorImageLog2(String from, String errorDetailInfo) {
        Map baseMap = new HashMap();
        baseMap.put("from", from);
        baseMap.put("errorDetailInfo", errorDetailInfo);
        ImageEditorLogApiProvider.logMetric("o_platform_img_edit_pic_error", 1f, baseMap);
    }

    /**
     * Each mode is matched on its own, so a mode listed twice sends its show event twice, and an
     * unlisted mode sends nothing.
     */
    public static void showActionModesLog(Map<String, Object> baseMap, List<CTMulImageEditTabLayout.Model> modes) {
        if (modes != null) {
            for (CTMulImageEditTabLayout.Model model : modes) {
                if (model.mode == CTMulImageEditMode.TAG) {
                    MultipleImagesEditLogUtil.locationShowLog(baseMap);
                }
                if (model.mode == CTMulImageEditMode.CLIP) {
                    MultipleImagesEditLogUtil.trimShowLog(baseMap);
                }
                if (model.mode == CTMulImageEditMode.FILTER) {
                    MultipleImagesEditLogUtil.filterShowLog(baseMap);
                }
                if (model.mode == CTMulImageEditMode.STICKER) {
                    MultipleImagesEditLogUtil.stickerShowLog(baseMap);
                }
                if (model.mode == CTMulImageEditMode.TEMPLATE) {
                    MultipleImagesEditLogUtil.tempTabShowLog(baseMap);
                }
            }
        }
    }
}
