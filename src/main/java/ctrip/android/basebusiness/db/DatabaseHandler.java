package ctrip.android.basebusiness.db;

import android.content.Context;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;

import java.io.File;

/**
 * One of the app's databases (by type and file name): upgradeDatabase opens it, ready for use;
 * cleanDatabaseCache closes it and deletes its file, so the next use starts from an empty one.
 */
public class DatabaseHandler {
    protected final DbManage.DBType type;
    protected final String dbName;

    public DatabaseHandler(DbManage.DBType type, String dbName) {
        this.type = type;
        this.dbName = dbName;
    }

    public boolean upgradeDatabase(Context context) {
        DbManage.setContext(context);
        return DbManage.getInstance(type) != null;
    }

    public boolean cleanDatabaseCache(Context context) {
        DB db = DbManage.getInstance(context, type);
        if (db != null) {
            db.close();
        }
        File file = context.getDatabasePath(dbName);
        return !file.exists() || file.delete();
    }
}
