/*
 * Keeps edit records as string values in one private SharedPreferences file, keyed by record id.
 * Writes use commit, which saves synchronously on the calling thread.
 * FoundationContextHolder.context must be set before any call.
 */
package ctrip.business.pic.edit.imagesedit.persistence;

import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class CTMultipleImagesEditPersistenceUtil {
    private static final String SP_NAME = "sp_name_images_edit";

    private static SharedPreferences getSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        return FoundationContextHolder.context.getSharedPreferences(SP_NAME, 0);
    }

    public static void save(String id, String jsonString) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(id, jsonString);
        editor.commit();
    }

    public static String get(String id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Returns null when no entry exists for id.
        return sharedPreferences.getString(id, null);
    }

    public static void delete(String id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(id);
        editor.commit();
    }

    /**
     * Collects every value stored as a string and skips other types; the ids are dropped, and the
     * order follows the map's iteration, which the code does not fix.
     */
    public static ArrayList<String> getAll() {
        ArrayList<String> editImageInfoList = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences();
        Map<String, Object> objects = (Map<String, Object>) sharedPreferences.getAll();
        if (objects != null && objects.size() > 0) {
            Iterator<String> iterator = objects.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                if (key instanceof String && objects.get(key) instanceof String) {
                    editImageInfoList.add(String.valueOf(objects.get(key)));
                }
            }
        }
        return editImageInfoList;
    }
}
