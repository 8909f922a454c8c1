package ctrip.base.ui.gallery;

import ctrip.business.share.CTShare;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * State shared by the gallery screens: what the screen that opened the gallery offers to share (a hybrid share list or
 * a native share source), the business code the share and the logs go under, and whether the gallery was opened from
 * the large-image view.
 */
public class Gallery {
    public static boolean isShowGallaryFromLargeImage;
    public static JSONArray hybridShareDataList;
    public static CTShare.CTShareDataSourceListener nativeShareDataSourceListener;
    public static String galleryBusinessCode;

    public static void logCode(String code) {
        Map<String, Object> data = new HashMap<>();
        data.put("businessCode", galleryBusinessCode);
        UBTLogUtil.logAction(code, data);
    }
}
