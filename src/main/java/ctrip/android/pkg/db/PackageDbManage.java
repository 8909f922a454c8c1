/*
 * Keeps one shared DB handle per DbManage.DBType in a static map, opening each lazily from a file
 * name registered through configDB or, for DB_Common_Package only, a built-in default name. A
 * Context must be stored first, by setContext or by the two-argument getInstance, because
 * newInstance opens the DB with that stored context. Database errors elsewhere can be routed to a
 * single registered DBExceptionHandler through actionWhenDBException. Configuring, opening and
 * closing are synchronized on the class.
 */
package ctrip.android.pkg.db;

import android.content.Context;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *为业务数据库提供handler
 *
 *
 */
public class PackageDbManage {


	public interface DBExceptionHandler
	{
		public void onException(Exception e, String message);
	}
	private static final String VER = "1.0.0";
    private static Context context;

    private static Map<DbManage.DBType, DB> dbHandlerMap = new HashMap<DbManage.DBType, DB>();
    private static Map<DbManage.DBType, String> dbFileMap = new HashMap<DbManage.DBType, String>();
    private static DBExceptionHandler dbExceptionHandler;
	
    public static Map<DbManage.DBType, DB> getDBHandlerMap() {
        return dbHandlerMap;
    }

    public static Map<DbManage.DBType, String> getDBFileNameMap() {
        return dbFileMap;
    }

    /**
     * A null or empty file name leaves any earlier mapping for the type in place; a later
     * non-empty name replaces it.
     */
    public static synchronized void configDB(DbManage.DBType type, String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            //保留现状
        } else {
            dbFileMap.put(type, fileName);
        }
    }

	public static void setDbExceptionHandler(DBExceptionHandler handler)
	{
		dbExceptionHandler = handler;
	}
	
	/**
	 * With no handler set, the exception is dropped silently.
	 */
	public static void actionWhenDBException(Exception e,String extraMsg)
	{
		if(dbExceptionHandler!=null)
		{
			dbExceptionHandler.onException(e,extraMsg);
		}
	}
    public synchronized static DB getInstance(Context ctx, DbManage.DBType type) {
        // Only the first non-null context is kept; contexts passed on later calls are ignored.
        if (PackageDbManage.context == null)
            PackageDbManage.context = ctx;
        DB dbHandler = dbHandlerMap.get(type);
        if (dbHandler == null) {
            try {
                // newInstance also puts the new handle into the map, so later calls for the same
                // type reuse it; if creation fails, null is returned.
                dbHandler = newInstance(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dbHandler;
    }

    public synchronized static DB newInstance(DbManage.DBType type) {
        DB dbHandler = null;
        try {
			String dbName = dbFileMap.get(type);
			// Example: without a configDB call, DB_Common_Package opens ctrip_package.db, while
			// any other type is opened with whatever dbFileMap holds for it, possibly null.
			if(StringUtil.isEmpty(dbName) && type.equals(DbManage.DBType.DB_Common_Package)){
				dbName = "ctrip_package.db";
			}
			dbHandler = new DB(context, dbName);
            dbHandlerMap.put(type, dbHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbHandler;
    }

    public synchronized static DB getInstance(DbManage.DBType type) {
        // Without a stored context this prints a stack trace and returns null instead of throwing.
        if (PackageDbManage.context != null)
        	return getInstance(context, type);
        else
        {
            try {
                throw new Exception("Need to call setContext(Context) before using this API.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The first call stores the application context; any later call replaces it with ctx exactly
     * as given.
     */
    public synchronized static void setContext(Context ctx) {
        if (PackageDbManage.context == null)
        	PackageDbManage.context = ctx.getApplicationContext();
        else
        	PackageDbManage.context = ctx;
    }

    /**
     * Closes every cached handle but keeps the entries in the map, so getInstance afterwards still
     * returns these same objects.
     */
    public synchronized static void closeAllDB() {
    	Iterator<DbManage.DBType> iterator = dbHandlerMap.keySet().iterator();
		
		while (iterator.hasNext()) {
			DbManage.DBType key = iterator.next();
			DB dbbase = dbHandlerMap.get(key);
			if (dbbase != null) {
				dbbase.close();
			}
		}
    }


    public synchronized static void closeDB(DbManage.DBType type) {
		DB dbbase = dbHandlerMap.get(type);
		if (dbbase != null) {
			dbbase.close();
		}
    }
    
    public static String getVersion()
    {
    	return VER;
    }
}
