package ctrip.business.pic.album.utils;

import java.util.HashMap;
import java.util.Map;

import ctrip.base.commoncomponent.util.CTComponentPermissionsUtil;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.foundation.util.UBTLogUtil;

/** Traces of the picker: the media permission state on open and on leave, and every returned item. */
public class PicSelectLogUtil {

    private static Map<String, Object> copy(Map<String, Object> base) {
        return base == null ? new HashMap<String, Object>() : new HashMap<>(base);
    }

    private static String permissionStatus(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return "";
        }
        return CTComponentPermissionsUtil.checkMediaPermissionStatus(permissions).name();
    }

    /** The media permission state when the list opens. */
    public static void logInitPermissionInfo(Map<String, Object> baseMap, String[] permissions) {
        Map<String, Object> map = copy(baseMap);
        map.put("permissionStatus", permissionStatus(permissions));
        UBTLogUtil.logDevTrace("o_bbz_album_init_permission", map);
    }

    /** The media permission state and how many items the list showed, when the page is left. */
    public static void logResultPermissionDataInfo(Map<String, Object> baseMap, int count, String[] permissions) {
        Map<String, Object> map = copy(baseMap);
        map.put("permissionStatus", permissionStatus(permissions));
        map.put("count", count);
        UBTLogUtil.logDevTrace("o_bbz_album_result_permission", map);
    }

    /** One returned item: a picked picture, a taken photo or a video, with its path. */
    public static void allSelectedCallBackLog(Object callbackInfo, Map<String, Object> baseMap) {
        Map<String, Object> map = copy(baseMap);
        if (callbackInfo instanceof ImagePickerImageInfo) {
            map.put("type", "image");
            map.put("path", ((ImagePickerImageInfo) callbackInfo).imagePath);
        } else if (callbackInfo instanceof TakePhotoResultInfo) {
            map.put("type", "camera");
            map.put("path", ((TakePhotoResultInfo) callbackInfo).getCameraImagePath());
            map.put("filtername", ((TakePhotoResultInfo) callbackInfo).getFilterName());
        } else if (callbackInfo instanceof VideoInfo) {
            map.put("type", "video");
            map.put("path", ((VideoInfo) callbackInfo).getVideoPath());
        } else {
            return;
        }
        UBTLogUtil.logDevTrace("o_bbz_album_all_selected", map);
    }
}
