/*
 * Creates and serves UBT's SQLite database through one lazily built helper bound to
 * DispatcherContext's context. Messages are inserted in batches inside a transaction, read oldest
 * first by ascending _id, marked with a retry count, deleted by id, and trimmed from the oldest
 * end. A separate table holds config pairs written as upserts. Every data method is synchronized
 * on the helper, so calls from different threads run one at a time.
 */
package com.ctrip.ubt.mobilev2.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local UBT store (SQLite): one message table per queue (realtime, normal) and a key/value
 * config table. Every call catches its own failure and reports it by its result, so DBManager
 * can count failed saves and deletes.
 */
public class DBManagerHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = "DBManagerHelper";
    private static final String DB_NAME = "ubt_mobile_v2.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * database.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE_CONFIG = "ubt_config";

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built helper to
     * another thread.
     */
    private static volatile DBManagerHelper sInstance;
    private final Context context;

    private DBManagerHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The context is taken at the first call only; later calls reuse that helper.
     */
    public static DBManagerHelper getInstance() {
        if (sInstance == null) {
            synchronized (DBManagerHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBManagerHelper(DispatcherContext.getInstance().getContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * REALTIME maps to its own table and every other priority to the normal one; table names come
     * only from these constants.
     */
    private static String table(UBTPriorityType type) {
        return type == UBTPriorityType.REALTIME ? "ubt_msg_realtime" : "ubt_msg_normal";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (UBTPriorityType type : UBTPriorityType.values()) {
            // AUTOINCREMENT keeps ids rising and never reused, so ascending _id is insertion
            // order, which query and removeIfOverMax rely on for oldest first.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table(type) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " type TEXT, data BLOB, offer_time INTEGER, retry INTEGER DEFAULT 0)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CONFIG + " (k TEXT PRIMARY KEY, v TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only creates tables that are missing, so existing rows survive an upgrade.
        onCreate(db);
    }

    public synchronized boolean save(List<Message> messages) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The whole batch is one transaction: either all rows are committed or none are.
            db.beginTransaction();
            for (Message message : messages) {
                ContentValues values = new ContentValues();
                values.put("type", message.getType());
                values.put("data", message.getData());
                values.put("offer_time", message.getOfferTime());
                values.put("retry", message.getRetry());
                long id = db.insert(table(message.getPriority()), null, values);
                if (id < 0) {
                    // Returning before setTransactionSuccessful makes the finally block roll back
                    // the inserts already made in this batch.
                    return false;
                }
                // The row id is written back so later update and remove calls can address the row.
                message.setId(id);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "save exception", e);
            return false;
        } finally {
            // Commits if the transaction was marked successful, otherwise rolls it back.
            endTransaction(db);
        }
    }

    /** Adds one to the retry count of each given message. */
    public synchronized boolean update(List<Long> ids, UBTPriorityType type) {
        try {
            // The increment happens inside SQL, so no read is needed first; ids are bound as
            // arguments, one "?" each.
            getWritableDatabase().execSQL("UPDATE " + table(type) + " SET retry = retry + 1 WHERE _id IN (" + placeholders(ids.size()) + ")",
                    ids.toArray());
            return true;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "update exception", e);
            return false;
        }
    }

    public synchronized boolean remove(List<Long> ids, UBTPriorityType type) {
        try {
            // delete binds its arguments as strings, so the ids are converted first.
            String[] args = new String[ids.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = String.valueOf(ids.get(i));
            }
            // Ids with no row delete nothing and still give true; the result only says whether the
            // statement threw.
            getWritableDatabase().delete(table(type), "_id IN (" + placeholders(ids.size()) + ")", args);
            return true;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "remove exception", e);
            return false;
        }
    }

    /** Deletes the count oldest messages of the queue. */
    public synchronized void removeIfOverMax(int count, UBTPriorityType type) {
        if (count <= 0) {
            return;
        }
        try {
            // The subquery picks the count smallest ids; for example count 3 with ids 7, 8, 9 and
            // 10 deletes 7, 8 and 9, and a count above the row count empties the table.
            getWritableDatabase().execSQL("DELETE FROM " + table(type) + " WHERE _id IN (SELECT _id FROM " + table(type)
                    + " ORDER BY _id ASC LIMIT ?)", new Object[]{count});
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "removeIfOverMax exception", e);
        }
    }

    /** The count oldest messages of the queue. */
    public synchronized List<Message> query(int count, UBTPriorityType type) {
        List<Message> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(table(type), new String[]{"_id", "type", "data", "offer_time", "retry"},
                    null, null, null, null, "_id ASC", String.valueOf(count));
            while (cursor.moveToNext()) {
                Message message = new Message();
                message.setId(cursor.getLong(0));
                message.setType(cursor.getString(1));
                message.setData(cursor.getBlob(2));
                message.setOfferTime(cursor.getLong(3));
                message.setRetry(cursor.getInt(4));
                // Priority is not stored in the row; it comes from which table was read.
                message.setPriority(type);
                messages.add(message);
            }
        } catch (Throwable e) {
            // On failure the rows read before the error are still returned, so the result is never
            // null but may be partial or empty.
            LogCatUtil.e(LOG_TAG, "query exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    public synchronized long getRowCount(UBTPriorityType type) {
        try {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), table(type));
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "getRowCount exception", e);
            // An error reads as zero rows, so callers cannot tell an empty table from a failed
            // count.
            return 0;
        }
    }

    public synchronized void saveConfig(Map<String, String> configs) {
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            // Each pair is written separately; the result of each write is ignored, and one
            // failure does not stop the rest.
            updateConfig(entry.getKey(), entry.getValue());
        }
    }

    public synchronized boolean updateConfig(String key, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put("k", key);
            values.put("v", value);
            // CONFLICT_REPLACE on the primary key k makes this an upsert; the insert returns -1 on
            // error, giving false.
            return getWritableDatabase().insertWithOnConflict(TABLE_CONFIG, null, values, SQLiteDatabase.CONFLICT_REPLACE) >= 0;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "updateConfig exception", e);
            return false;
        }
    }

    public synchronized String queryConfigByKey(String key, String defaultValue) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_CONFIG, new String[]{"v"}, "k = ?", new String[]{key}, null, null, null);
            // A stored null value counts as absent and yields defaultValue.
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "queryConfigByKey exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defaultValue;
    }

    public synchronized Map<String, String> queryAllConfig() {
        Map<String, String> configs = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_CONFIG, new String[]{"k", "v"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // Keys are the primary key, so no entry overwrites another in the map.
                configs.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "queryAllConfig exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return configs;
    }

    /** Size of the database file in KB; 0 before it exists. */
    public double getDBFileKBytes() {
        if (context == null) {
            return 0d;
        }
        File file = context.getDatabasePath(DB_NAME);
        // Reads only the file length; for example 1536 bytes gives 1.5.
        return file.exists() ? file.length() / 1024d : 0d;
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // For example 3 gives "?,?,?" and 0 gives "".
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private static void endTransaction(SQLiteDatabase db) {
        try {
            // db is null when opening the database threw, and inTransaction guards against ending
            // a transaction that was never begun.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "endTransaction exception", e);
        }
    }
}
