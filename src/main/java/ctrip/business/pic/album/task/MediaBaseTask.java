package ctrip.business.pic.album.task;

import android.provider.MediaStore;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.pic.album.core.AlbumConfig;

import java.util.ArrayList;
import java.util.List;

/** What the gallery query tasks share: the sort order, time conversion and extra image types. */
public class MediaBaseTask {

    /** Newest change first, as the count queries sort. */
    protected String getSortTypeSQL(AlbumConfig config) {
        return MediaStore.MediaColumns.DATE_MODIFIED + " desc";
    }

    /**
     * A media store time as 13-digit milliseconds: second values (DATE_ADDED, DATE_MODIFIED) are
     * multiplied by 1000, millisecond values (DATE_TAKEN) kept; null or unreadable gives 0.
     */
    protected long timeStrTotimestamp13(String time) {
        if (time == null) {
            return 0;
        }
        try {
            long value = Long.parseLong(time.trim());
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** More image MIME types to list, from the "otherSupportImageMimeTypes" array of the AlbumOrder config; null when none. */
    protected List<String> getOtherSupportImageMimeTypesFromMCD() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (model != null) {
                JSONArray array = JSONObject.parseObject(model.configContent).getJSONArray("otherSupportImageMimeTypes");
                if (array != null) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        list.add(array.getString(i));
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
