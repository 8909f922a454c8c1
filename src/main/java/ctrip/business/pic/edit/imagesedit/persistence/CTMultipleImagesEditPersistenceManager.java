/*
 * Stores, reads and removes EditSaveImageInfo records by converting them to and from JSON with
 * fastjson and handing the keyed storage to CTMultipleImagesEditPersistenceUtil. Deleting a record
 * also removes its two image files on a background thread. Conversion failures are caught and turn
 * into null rather than thrown exceptions.
 */
package ctrip.business.pic.edit.imagesedit.persistence;

import android.text.TextUtils;

import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

import com.alibaba.fastjson.JSON;

@ProguardKeep
public class CTMultipleImagesEditPersistenceManager {
    /**
     * imageInfo must not be null, since its id is read as the storage key; a record with the same
     * id replaces the earlier one.
     */
    public static void save(final EditSaveImageInfo imageInfo) {
        String jsonString = object2JsonString(imageInfo);
        CTMultipleImagesEditPersistenceUtil.save(imageInfo.id, jsonString);
    }

    public static EditSaveImageInfo get(String id) {
        String jsonString = CTMultipleImagesEditPersistenceUtil.get(id);
        return jsonString2Object(jsonString);
    }

    public static void delete(String id) {
        // read the stored info before removing it so its files can be deleted
        String jsonString = CTMultipleImagesEditPersistenceUtil.get(id);
        CTMultipleImagesEditPersistenceUtil.delete(id);
        final EditSaveImageInfo imageInfo = jsonString2Object(jsonString);
        // File removal runs off the caller's thread after the entry is already gone, and is
        // skipped when no record could be parsed from the stored text.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (imageInfo != null) {
                    FileUtil.delFile(imageInfo.syntheticImagePath);
                    FileUtil.delFile(imageInfo.imagePath);
                }
            }
        });
    }

    public static ArrayList<EditSaveImageInfo> getAll() {
        ArrayList<EditSaveImageInfo> editImageInfos = new ArrayList<>();
        ArrayList<String> editImageInfoString = CTMultipleImagesEditPersistenceUtil.getAll();
        // A record whose text fails to parse is still added, as null, so callers must expect null
        // entries.
        for (String editImageInfo : editImageInfoString) {
            EditSaveImageInfo imageInfo = jsonString2Object(editImageInfo);
            editImageInfos.add(imageInfo);
        }
        return editImageInfos;
    }

    /**
     * Parse errors are caught and printed, leaving null as the result.
     */
    private static EditSaveImageInfo jsonString2Object(String jsonString) {
        EditSaveImageInfo imageInfo = null;
        try {
            imageInfo = JSON.parseObject(jsonString, EditSaveImageInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            String exceptionInfo = e.getMessage() + " && " + e.getClass();
        }
        return imageInfo;
    }

    private static String object2JsonString(EditSaveImageInfo imageInfo) {
        String jsonString = null;
        try {
            jsonString = JSON.toJSONString(imageInfo);
        } catch (Exception e) {
            e.printStackTrace();
            String exceptionInfo = e.getMessage() + " && " + e.getClass();
        }
        if (TextUtils.isEmpty(jsonString)) {
        }
        return jsonString;
    }
}
