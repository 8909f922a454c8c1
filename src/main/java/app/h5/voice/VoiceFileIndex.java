/*
 * Keeps a persisted list of id-to-file-path records for cached recordings, stored as a JSON array
 * in preferences. Each public change reloads the list, edits it and writes it back while holding
 * one lock, so no copy of the list is held in memory between calls. New records go at the end, so
 * list position gives age, and trimming drops from the front first. A file on disk is deleted only
 * when no remaining record points at its path.
 */
package app.h5.voice;

import android.text.TextUtils;
import android.util.Log;

import app.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维护 voiceId -> 录音文件路径 的缓存索引。
 * <p>
 * 索引持久化保存，最多保留 100 条记录。被覆盖或删除的旧文件会在确认没有其他记录引用后删除。
 */
public final class VoiceFileIndex {
    /**
     * Cap on stored records; going over it drops older records but never one whose path is being
     * kept.
     */
    private static final int MAX_RECORDS = 100;
    private static final String PREFS = "h5_voice_files";
    private static final String KEY_FILES = "files";

    /**
     * Makes each load-edit-save sequence on this instance run as one step.
     */
    private final Object lock = new Object();

    /**
     * 以 path 自身作为索引键记录文件。
     */
    public void recordPath(String path) {
        // A path recorded this way can later be moved onto a voice id through replaceEntry.
        insertEntry(path, path, path);
    }

    /**
     * 以 voiceId 为键记录文件路径；裁剪时优先保留 preferredPrimaryPath，为空时保留 path。
     */
    public void recordPathWithAlias(String voiceId, String path, String preferredPrimaryPath) {
        insertEntry(voiceId, path, preferredPrimaryPath);
    }

    /**
     * 移除以 pathKey 为键的记录，并让 voiceId 指向 pathKey；voiceId 原先指向的文件不再被引用时删除。
     */
    public void replaceEntry(String pathKey, String voiceId) {
        if (TextUtils.isEmpty(pathKey) || TextUtils.isEmpty(voiceId)) {
            return;
        }
        synchronized (lock) {
            List<FileEntry> entries = loadEntries();
            // Drops the record keyed by the path itself, e.g. one added by recordPath("/a.amr")
            // before replaceEntry("/a.amr", "v1"); its file stays because the same path is added
            // again below.
            removeById(entries, pathKey);
            String oldPath = removeById(entries, voiceId);
            // When oldPath equals pathKey, the file stays because it is still in use under
            // voiceId.
            if (!TextUtils.isEmpty(oldPath) && !oldPath.equals(pathKey)
                    && !containsPath(entries, oldPath)) {
                // 同一个文件可能同时被多条记录引用，只有都不再引用时才删物理文件。
                deleteFile(oldPath);
            }
            entries.add(new FileEntry(voiceId, pathKey, System.currentTimeMillis()));
            // Passing pathKey keeps the record just added from being trimmed away.
            trimEntries(entries, pathKey);
            saveEntries(entries);
        }
    }

    /**
     * 根据 voiceId 查询可复用的本地文件路径。
     */
    public String getPath(String voiceId) {
        if (TextUtils.isEmpty(voiceId)) {
            return "";
        }
        synchronized (lock) {
            // Reads the stored list fresh each time; the first record with this id wins, and an
            // empty string means no record exists.
            for (FileEntry entry : loadEntries()) {
                if (voiceId.equals(entry.id)) {
                    return entry.path;
                }
            }
        }
        return "";
    }

    /**
     * 移除 voiceId 对应的记录，文件不再被引用时一并删除。
     */
    public boolean removeEntry(String voiceId) {
        if (TextUtils.isEmpty(voiceId)) {
            return false;
        }
        synchronized (lock) {
            List<FileEntry> entries = loadEntries();
            String path = removeById(entries, voiceId);
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            // Another id may still point at the same file, in which case it stays on disk.
            if (!containsPath(entries, path)) {
                deleteFile(path);
            }
            saveEntries(entries);
            return true;
        }
    }

    private void insertEntry(String key, String path, String preferredPrimaryPath) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(path)) {
            return;
        }
        synchronized (lock) {
            List<FileEntry> entries = loadEntries();
            // Recording an existing key replaces its record instead of adding a second one, which
            // keeps ids unique in the list.
            String oldPath = removeById(entries, key);
            if (!TextUtils.isEmpty(oldPath) && !oldPath.equals(path)
                    && !containsPath(entries, oldPath)) {
                deleteFile(oldPath);
            }
            entries.add(new FileEntry(key, path, System.currentTimeMillis()));
            String keepPath = TextUtils.isEmpty(preferredPrimaryPath)
                    ? path
                    : preferredPrimaryPath;
            trimEntries(entries, keepPath);
            saveEntries(entries);
        }
    }

    /**
     * Each pass removes the lowest-index record whose path differs from keepPath, which is the
     * oldest because records are appended. With 101 records where index 0 holds keepPath, index 1
     * is removed and the list is back at 100. If every record holds keepPath, the loop stops with
     * the list still over the cap.
     */
    private static void trimEntries(List<FileEntry> entries, String keepPath) {
        while (entries.size() > MAX_RECORDS) {
            int removeIndex = -1;
            for (int i = 0; i < entries.size(); i++) {
                if (!TextUtils.isEmpty(keepPath)
                        && keepPath.equals(entries.get(i).path)) {
                    continue;
                }
                removeIndex = i;
                break;
            }
            if (removeIndex < 0) {
                return;
            }
            FileEntry removed = entries.remove(removeIndex);
            if (!containsPath(entries, removed.path)) {
                deleteFile(removed.path);
            }
        }
    }

    private static boolean containsPath(List<FileEntry> entries, String path) {
        for (int i = 0; i < entries.size(); i++) {
            if (path.equals(entries.get(i).path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first match and returns its path, or an empty string when the id is absent.
     */
    private static String removeById(List<FileEntry> entries, String id) {
        for (int i = 0; i < entries.size(); i++) {
            if (id.equals(entries.get(i).id)) {
                return entries.remove(i).path;
            }
        }
        return "";
    }

    private static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A failed delete is only logged; its record is already gone, so the file is no longer
        // tracked.
        if (file.exists() && !file.delete()) {
            Log.w("H5VoiceFileIndex", "delete cached audio failed: " + path);
        }
    }

    private static List<FileEntry> loadEntries() {
        List<FileEntry> entries = new ArrayList<>();
        String raw = PrefUtils.getString2(PREFS, KEY_FILES);
        if (TextUtils.isEmpty(raw)) {
            return entries;
        }
        try {
            // Malformed JSON makes this constructor throw before any record is read, so an empty
            // list is returned and the next save replaces the stored index.
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                String id = object.optString("id");
                String path = object.optString("path");
                // Records missing an id or a path are skipped here, so they disappear from storage
                // at the next save.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(path)) {
                    entries.add(new FileEntry(id, path, object.optLong("time")));
                }
            }
        } catch (JSONException e) {
            Log.e("H5VoiceFileIndex", "read voice file index failed", e);
        }
        return entries;
    }

    private static void saveEntries(List<FileEntry> entries) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < entries.size(); i++) {
            FileEntry entry = entries.get(i);
            JSONObject object = new JSONObject();
            try {
                object.put("id", entry.id);
                object.put("path", entry.path);
                object.put("time", entry.time);
            } catch (JSONException e) {
                // A put failure returns before anything is written, leaving the stored index as it
                // was.
                Log.e("H5VoiceFileIndex", "write voice file index failed", e);
                return;
            }
            array.put(object);
        }
        PrefUtils.putString2(PREFS, KEY_FILES, array.toString());
    }

    /**
     * time is the insert time in milliseconds; it is saved and loaded, but age is judged by list
     * position.
     */
    public static final class FileEntry {
        public final String id;
        public final String path;
        public final long time;

        public FileEntry(String id, String path, long time) {
            this.id = id;
            this.path = path;
            this.time = time;
        }
    }
}
