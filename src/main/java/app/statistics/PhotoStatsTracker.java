/*
 * Builds JSON payloads for photo page statistics and sends each one through
 * TAVOpenApi.manualStatistics as a "click" or "exposure" event. setBaseParams stores the house
 * guid and page flags in static fields that every later log call copies into its payload, so it
 * must run first. Otherwise the guid is null and the int flags read as 0, which sends page_status
 * "0" and variety "2". Each payload is built inside a try block, and any exception thrown while
 * building or sending is printed, so that event is dropped without reaching the caller.
 */
package app.statistics;

import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.en.EnumHousePhotoCategory;
import com.syvero.libs.view.component.gallery.m.model.ComponentBusinessLog;
import com.syvero.project.config.AppConfig;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoStatsTracker {
    public static transient volatile FlashChange $flashChange;
    private static String houseGuid;
    /**
     * Only compared with 3: page_status is "1" when it equals 3 and "0" for any other value.
     */
    private static int pageStatus;
    private static int activeState = 0;
    private static int firstHouseFlag = 0;
    /**
     * Read only through getVarietyCode.
     */
    private static int varietyMode;
    private static int arraignFlag = 0;
    private static int rejectFlag = 0;
    public static final long serialVersionUID = -9197014668205424273L;

    public static String getVarietyCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.()Ljava/lang/String;");
        }
        // Only 1 maps to "1". Any other value, including the default 0, gives "2".
        return varietyMode == 1 ? "1" : "2";
    }

    /**
     * A null houseCellModel logs nothing. Otherwise it sends a click through logPhotoEvent, with
     * the category module name as module_id and the picture category name as module_name.
     */
    public static void logPhotoCategory(View view, HouseCellModel houseCellModel, boolean hideCategory, String source, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Lcom/syvero/publishhouse/model/business/HouseCellModel;ZLjava/lang/String;Ljava/lang/String;)V", view, houseCellModel, new Boolean(hideCategory), source, value);
        } else if (houseCellModel != null) {
            String moduleName = EnumHousePhotoCategory.getModuleName(houseCellModel.enumPictureCategory);
            String pictureCategoryName = houseCellModel.pictureCategoryName;
            if (hideCategory) {
                // pictureCategoryName is set from moduleName after it is blanked, so both fields
                // end up as empty strings.
                moduleName = "";
                pictureCategoryName = moduleName;
            }
            // Category 9 with dataType 1 is also blanked, even when hideCategory is false.
            if (houseCellModel.enumPictureCategory == 9 && houseCellModel.dataType == 1) {
                moduleName = "";
                pictureCategoryName = moduleName;
            }
            logPhotoEvent(view, false, moduleName, pictureCategoryName, source, value);
        }
    }

    /**
     * Sends a click with a fixed module name and source "122". Unlike the other event methods it
     * has no page_status or variety fields.
     */
    public static void logPhotoClick(View view, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", view, url);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", "c_bb_house_photo_app");
            json.put("module_name", "如何提升图片分数");
            json.put("house_guid", houseGuid);
            // Integer flags are sent as strings, e.g. activeState 1 becomes "1".
            json.put("isActive", "" + activeState);
            json.put("firstHouse", "" + firstHouseFlag);
            json.put("source", "122");
            json.put("url", url);
            json.put("is_arraign", "" + arraignFlag);
            json.put("is_reject", "" + rejectFlag);
            // hotel_id is sent as a string. An exception from AppConfig here falls into the catch
            // below like any other.
            json.put("hotel_id", String.valueOf(AppConfig.getCurrent().hotelId));
            TAVOpenApi.manualStatistics(view, "click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as logPhotoEvent. Only the exposure key differs ("o_bb_house_photo_cs_app"); a
     * click uses the same key as logPhotoEvent.
     */
    public static void logPhotoCsEvent(View view, boolean isExposure, String moduleId, String moduleName, String source, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", view, new Boolean(isExposure), moduleId, moduleName, source, value);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // The isExposure flag chooses both the key and the event type passed to
            // manualStatistics.
            json.put("key", isExposure ? "o_bb_house_photo_cs_app" : "c_bb_house_photo_app");
            json.put("module_id", moduleId);
            json.put("module_name", moduleName);
            json.put("house_guid", houseGuid);
            json.put("page_status", pageStatus == 3 ? "1" : "0");
            json.put("source", source);
            json.put("value", value);
            json.put("isActive", "" + activeState);
            json.put("variety", getVarietyCode());
            json.put("firstHouse", "" + firstHouseFlag);
            json.put("is_arraign", "" + arraignFlag);
            json.put("is_reject", "" + rejectFlag);
            json.put("hotel_id", String.valueOf(AppConfig.getCurrent().hotelId));
            TAVOpenApi.manualStatistics(view, isExposure ? "exposure" : "click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sent as a "click" event under the "eg" key.
     */
    public static void logPhotoDuration(View view, String moduleId, String moduleName, String source, long duration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V", view, moduleId, moduleName, source, new Long(duration));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", "c_bb_house_photo_eg_app");
            json.put("module_id", moduleId);
            json.put("module_name", moduleName);
            json.put("house_guid", houseGuid);
            json.put("page_status", pageStatus == 3 ? "1" : "0");
            json.put("source", source);
            // duration is put as a number, not a string like the flag fields.
            json.put("duration", duration);
            json.put("isActive", "" + activeState);
            json.put("variety", getVarietyCode());
            json.put("firstHouse", "" + firstHouseFlag);
            json.put("is_arraign", "" + arraignFlag);
            json.put("is_reject", "" + rejectFlag);
            json.put("hotel_id", String.valueOf(AppConfig.getCurrent().hotelId));
            TAVOpenApi.manualStatistics(view, "click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The general photo event. isExposure selects the "o_" key with an "exposure" event, or the
     * "c_" key with a "click" event.
     */
    public static void logPhotoEvent(View view, boolean isExposure, String moduleId, String moduleName, String source, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", view, new Boolean(isExposure), moduleId, moduleName, source, value);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", isExposure ? "o_bb_house_photo_app" : "c_bb_house_photo_app");
            json.put("module_id", moduleId);
            json.put("module_name", moduleName);
            json.put("house_guid", houseGuid);
            json.put("page_status", pageStatus == 3 ? "1" : "0");
            json.put("source", source);
            json.put("value", value);
            json.put("isActive", "" + activeState);
            json.put("variety", getVarietyCode());
            json.put("firstHouse", "" + firstHouseFlag);
            json.put("is_arraign", "" + arraignFlag);
            json.put("is_reject", "" + rejectFlag);
            json.put("hotel_id", String.valueOf(AppConfig.getCurrent().hotelId));
            TAVOpenApi.manualStatistics(view, isExposure ? "exposure" : "click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sent as an "exposure" event. It omits is_arraign and is_reject, and has no module or
     * source fields.
     */
    public static void logPhotoLeave(View view, boolean isLeave, long duration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;ZJ)V", view, new Boolean(isLeave), new Long(duration));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", "o_bb_house_photo_app");
            json.put("house_guid", houseGuid);
            json.put("page_status", pageStatus == 3 ? "1" : "0");
            json.put("isActive", "" + activeState);
            json.put("variety", getVarietyCode());
            json.put("firstHouse", "" + firstHouseFlag);
            // "2" marks a leave and "1" anything else; e.g. isLeave true with duration 5000 sends
            // is_leave "2" and duration 5000.
            json.put("is_leave", isLeave ? "2" : "1");
            // When isLeave is false, duration is not sent at all.
            if (isLeave) {
                json.put("duration", duration);
            }
            json.put("hotel_id", String.valueOf(AppConfig.getCurrent().hotelId));
            TAVOpenApi.manualStatistics(view, "exposure", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Module id and name are sent as empty strings. Variety, is_arraign and is_reject are not
     * included.
     */
    public static void logPhotoSource(View view, String source) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;Ljava/lang/String;)V", view, source);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", "c_bb_house_photo_app");
            json.put("module_id", "");
            json.put("module_name", "");
            json.put("house_guid", houseGuid);
            json.put("page_status", pageStatus == 3 ? "1" : "0");
            json.put("source", source);
            json.put("isActive", "" + activeState);
            json.put("firstHouse", "" + firstHouseFlag);
            json.put("hotel_id", String.valueOf(AppConfig.getCurrent().hotelId));
            TAVOpenApi.manualStatistics(view, "click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own key and shape. firstHouse, stayTime and duplicateImagesCount are put as
     * numbers, and no house guid or page status is sent.
     */
    public static void logPhotoClickList(View view, String module, long stayTime, List<ComponentBusinessLog> logs, int duplicateImagesCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;JLjava/util/List;I)V", view, module, new Long(stayTime), logs, new Integer(duplicateImagesCount));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", "T_bnb_house_photo");
            json.put("module", module);
            json.put("firstHouse", firstHouseFlag);
            json.put("stayTime", stayTime);
            // A null list leaves out clickList entirely. An empty list sends an empty array.
            if (logs != null) {
                JSONArray array = new JSONArray();
                int size = logs.size();
                for (int index = 0; index < size; index++) {
                    // A null element throws inside the try, and the whole event is dropped.
                    ComponentBusinessLog log = logs.get(index);
                    JSONObject item = new JSONObject();
                    // Each log entry is reduced to its picture count, stay time and checked
                    // picture count.
                    item.put("picCount", log.picCount);
                    item.put("stayTime", log.stayTime);
                    item.put("checkPicCount", log.checkPicCount);
                    array.put(item);
                }
                json.put("clickList", array);
            }
            json.put("duplicateImagesCount", duplicateImagesCount);
            json.put("hotel_id", String.valueOf(AppConfig.getCurrent().hotelId));
            TAVOpenApi.manualStatistics(view, "click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites all seven shared fields at once. Every later event until the next call carries
     * these values.
     */
    public static void setBaseParams(String guid, int status, int active, int firstHouse, int variety, int arraign, int reject) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;IIIIII)V", guid, new Integer(status), new Integer(active), new Integer(firstHouse), new Integer(variety), new Integer(arraign), new Integer(reject));
            return;
        }
        houseGuid = guid;
        pageStatus = status;
        activeState = active;
        firstHouseFlag = firstHouse;
        varietyMode = variety;
        arraignFlag = arraign;
        rejectFlag = reject;
    }
}
