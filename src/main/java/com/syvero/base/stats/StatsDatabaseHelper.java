/*
 * Stores tracked events in a SQLite table and packs them for upload. Each event is one stats_event
 * row holding a JSON string and the millisecond time it was written. insertEvent adds rows.
 * uploadPendingEvents calls buildUploadPack for all rows up to now, sends the pack through
 * StatsReporter.report, and on success calls deleteEventsBefore with the same cutoff. The row
 * methods work through the static instance, so getInstance must have been called before them.
 * Every method except the constructors forwards to $flashChange whenever it is set.
 */
package com.syvero.base.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil2;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点数据库操作
 */
public class StatsDatabaseHelper extends SQLiteOpenHelper {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8324730507558742894L;
    private static StatsDatabaseHelper instance;

    public StatsDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public StatsDatabaseHelper(Context context) {
        // Database file name and schema version 1.
        this(context,
                "syvero_base_stats_db",
                null,
                1);
    }

    /**
     * The first caller's context is kept; later contexts are ignored once the helper exists.
     */
    public static StatsDatabaseHelper getInstance(Context context) {
        if (null != $flashChange) {
            return (StatsDatabaseHelper) $flashChange._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/base/stats/a;", context);
        }
        if (instance == null) {
            instance = new StatsDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", this, db);
            return;
        }

        //创建表 stats_event
        createTables(db);
    }


    /**
     * Upgrading only re-runs the IF NOT EXISTS creation, so existing rows are kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", this, db, new Integer(oldVersion), new Integer(newVersion));
            return;
        }
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/database/sqlite/SQLiteDatabase;)V", this, db);
            return;
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS stats_event("
                    + "_id integer primary key AUTOINCREMENT,"
                    + "_timestamp LONG,"
                    + "content VARCHAR)");
            LogUtil2.log("TJBaseStats", "create:stats_event");
        } catch (Exception e) {
            LogUtil2.log("TJBaseStats", "create table error");
            e.printStackTrace();
        }
    }

    /**
     * 插入埋点数据
     */

    public void insertEvent(String jsonEntity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, jsonEntity);
            return;
        }

        // Null or empty strings are dropped without writing a row.
        if (TextUtils.isEmpty(jsonEntity)) {
            return;
        }
        LogUtil2.log("TJBaseStats", "inser stats_event:" + jsonEntity);
        ContentValues values = new ContentValues();
        values.put("_timestamp", System.currentTimeMillis());
        values.put("content", jsonEntity);
        SQLiteDatabase db = null;
        // Each call opens the database and closes it in finally; an insert error is only printed,
        // and that event is lost.
        try {
            db = instance.getWritableDatabase();
            db.insert("stats_event", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 获取所有未上传的事件数组包装
     */
    public String buildUploadPack(long timeBefore) {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("a.(J)Ljava/lang/String;", this, new Long(timeBefore));
        }
        LogUtil2.log("TJBaseStats", "general upload pack:" + timeBefore);
        List<String> evtList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            //如果确定此db不需要写入数据，可以由getWritableDatabase改为getReadableDatabase，效率会更高
            db = instance.getWritableDatabase();
            // Rows with a timestamp equal to the cutoff are included, and deleteEventsBefore uses
            // the same <= test with the same cutoff.
            String query = "select * from stats_event where _timestamp <= ?";
            c = db.rawQuery(
                    query,
                    new String[]{String.valueOf(timeBefore)}
            );
            while (c.moveToNext()) {
                evtList.add(c.getString(c.getColumnIndex("content")));
            }
            LogUtil2.log("TJBaseStats", "evt count:" + evtList.size());
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // No rows, or a failed query, yield an empty string, which uploadPendingEvents treats as
        // nothing to send.
        if (evtList.size() == 0) {
            return "";
        }

        // Each stored content is inserted raw between commas, so it must already be JSON. With
        // rows {"a":1} and {"b":2}, the result is { "commonParams":{...},"events":
        // [{"a":1},{"b":2}]}.
        String result = "{ \"commonParams\":";
        // commonParams is every key in the StatsInfoStore preferences, which needs
        // StatsInfoStore.init to have run so that getPrefs is not null.
        result += JsonUtils2.toJson(StatsInfoStore.getInstance().getPrefs().getAll());
        result += (",\"events\": [" + StringUtils2.join(evtList, ",") + "]}");

        return result;
    }


    /**
     * 清理指定时间之前的数据
     */
    public void deleteEventsBefore(long timeBefore) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.(J)V", this, new Long(timeBefore));
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            // Removes rows with a timestamp at or before the cutoff; newer rows stay for the next
            // upload.
            db.delete("stats_event", "_timestamp <= ?", new String[]{timeBefore + ""});
            LogUtil2.log("TJBaseStats", "clear log befor :" + timeBefore);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 上传所有未上传的事件
     */
    public void uploadPendingEvents() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        // One cutoff serves both the pack and the delete, so events written after this moment
        // survive a successful upload.
        long now = System.currentTimeMillis();
        String report = buildUploadPack(now);

        if (TextUtils.isEmpty(report)) {
            return;
        }
        // When report returns false, the rows stay and are sent again on the next call.
        if (StatsReporter.report("base-", report)) {
            deleteEventsBefore(now);
        }
    }


}
