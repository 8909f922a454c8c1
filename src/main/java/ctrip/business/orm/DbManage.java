package ctrip.business.orm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Opens each of the app's databases once, by type. */
public class DbManage {

    public enum DBType {
        DB_Common("ctrip_common.db"),
        DB_Common_Package("ctrip_package.db");

        private final String defaultFileName;

        DBType(String defaultFileName) {
            this.defaultFileName = defaultFileName;
        }
    }

    private static Context context;
    private static final Map<DBType, DB> databases = new HashMap<DBType, DB>();

    public static synchronized void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Sets the context when none is set yet, then returns the database of type. */
    public static synchronized DB getInstance(Context ctx, DBType type) {
        if (context == null && ctx != null) {
            setContext(ctx);
        }
        return getInstance(type);
    }

    /** The database of type, opened on first use; null before setContext. */
    public static synchronized DB getInstance(DBType type) {
        DB db = databases.get(type);
        if (db == null && context != null) {
            db = new DB(context, type.defaultFileName);
            databases.put(type, db);
        }
        return db;
    }
}
