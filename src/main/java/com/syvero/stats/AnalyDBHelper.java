/*
 * Stores analytics records in five SQLite tables and assembles them into one upload batch. insert
 * stamps each row with the current time in _timestamp. generalPack reads every row stamped at or
 * before a cutoff from all five tables into a single JSON string. clearLog deletes rows using the
 * same cutoff, so rows added after it stay for the next batch. Every operation opens the database
 * through the static mInstance and closes it afterwards, so getInstance must have run before any
 * of them. Errors are printed and swallowed rather than thrown to the caller.
 */
package com.syvero.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvero.stats.model.ItemCustom;
import com.syvero.stats.model.ItemEvent;
import com.syvero.stats.model.ItemException;
import com.syvero.stats.model.ItemPageView;
import com.syvero.stats.model.ItemVisit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AnalyDBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "syvero_stats_db";
	public static final int DB_VERSION = 1;
	public static final String TAG = "DB";
	
	public static final String TABLE_VISIT = "stats_uv";
	public static final String TABLE_PAGEVIEW = "stats_pv";
	public static final String TABLE_EVENT = "stats_event";
	public static final String TABLE_EXCEPTION = "stats_exp";
	public static final String TABLE_CUSTOM = "stats_custom";
	
	
	private static AnalyDBHelper mInstance;
	
	public AnalyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	public AnalyDBHelper(Context context) {
	    this(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * The context is used only on the first call. Later calls return the existing helper and
	 * ignore their argument.
	 */
	public static AnalyDBHelper getInstance(Context context){
		if (mInstance == null){
			mInstance = new AnalyDBHelper(context);
		}
		return mInstance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * This only reruns the CREATE TABLE IF NOT EXISTS statements. Raising DB_VERSION therefore
	 * adds missing tables but leaves the columns of existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTable(db);
	}
	
	/**
	 * IF NOT EXISTS makes reruns harmless. All five statements share one try, so a failure in one
	 * skips the tables that follow it.
	 */
	private void createTable(SQLiteDatabase db){
		try{
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VISIT + "(_id integer primary key AUTOINCREMENT," +
					"_timestamp LONG," +
					"sid VARCHAR," +
					"ip VARCHAR," +
					"net VARCHAR," +
					"depth INTEGER," +
					"ts1 LONG," +
					"ts2 LONG)");
			LogUtil.d(TAG, "create:" + TABLE_VISIT);
		
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PAGEVIEW + "(_id integer primary key AUTOINCREMENT," +
					"_timestamp LONG," +
					"sid VARCHAR," +
					"ip VARCHAR," +
					"name VARCHAR," +
					"p1 VARCHAR," +
					"p2 VARCHAR," +
					"i INTEGER," +
					"ts1 LONG," +
					"ts2 LONG)");
			LogUtil.d(TAG, "create:" + TABLE_PAGEVIEW);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EVENT + "(_id integer primary key AUTOINCREMENT," +
					"_timestamp LONG," +
					"sid VARCHAR," +
					"ip VARCHAR," +
					"name VARCHAR," +
					"p1 VARCHAR," +
					"p2 VARCHAR," +
					"p3 VARCHAR," +
					"v INTEGER," +
					"ts LONG)");
			LogUtil.d(TAG, "create:" + TABLE_EVENT);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EXCEPTION + "(_id integer primary key AUTOINCREMENT," +
					"_timestamp LONG," +
					"sid VARCHAR," +
					"ip VARCHAR," +
					"mod VARCHAR," +
					"osv VARCHAR," +
					"dt INTEGER," +
					"u VARCHAR," +
					"p VARCHAR," +
					"t VARCHAR," +
					"m VARCHAR," +
					"s VARCHAR," +
					"ts LONG)");
			LogUtil.d(TAG, "create:" + TABLE_EXCEPTION);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CUSTOM + "(_id integer primary key AUTOINCREMENT," +
					"_timestamp LONG," +
					"i INTEGER," +
					"con VARCHAR)");
			LogUtil.d(TAG, "create:" + TABLE_CUSTOM);
		}catch(Exception ex){
			LogUtil.d(TAG, "create table error");
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Runs any SQL on the writable database. Failures are printed, not reported back to the
	 * caller.
	 */
	public void ExecSQL(String sql){
		SQLiteDatabase db = null;
		try {
			db = mInstance.getWritableDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Adds _timestamp to the caller's own ContentValues, overwriting any _timestamp already in it.
	 * The log line above is written before the stamp is added.
	 */
	public void insert(String table, ContentValues values){
		if(null != values) {
			LogUtil.d(TAG, "inser "+table+":"+values.toString());
			
			values.put("_timestamp", System.currentTimeMillis());
			
			SQLiteDatabase db = null;
			try {
				db = mInstance.getWritableDatabase();
				db.insert(table, null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (db != null) {
					db.close();
				}
			}
		}
	}
	
	/**
	 * Each row becomes JSON through its model class's fromCursor and getJSONObject. count sums the
	 * rows from all five tables, and a batch is built only when that sum is above zero.
	 */
	public String generalPack(long ts) {
		LogUtil.d(TAG, "general upload pack:" + ts);
		JSONArray vtArray = new JSONArray();
		JSONArray pvArray = new JSONArray();
		JSONArray etArray = new JSONArray();
		JSONArray expArray = new JSONArray();
		JSONArray bsArray = new JSONArray();
		
		int count = 0;
		SQLiteDatabase db = null;
		Cursor cur = null;
		try {
			db = mInstance.getWritableDatabase();
			// The cutoff is bound as text. The LONG column has numeric affinity in SQLite, so the
			// comparison is still numeric.
			cur = db.rawQuery("select * from "+TABLE_VISIT+" where _timestamp <= ?", 
					new String[]{String.valueOf(ts)});
			while(cur.moveToNext()) {
				ItemVisit item = new ItemVisit();
				item.fromCursor(cur);
				vtArray.put(item.getJSONObject());
			}
			LogUtil.d(TAG, "vt count:" + vtArray.length());
			count += vtArray.length();
			
			cur = db.rawQuery("select * from "+TABLE_PAGEVIEW+" where _timestamp <= ?", 
					new String[]{String.valueOf(ts)});
			while(cur.moveToNext()) {
				ItemPageView item = new ItemPageView();
				item.fromCursor(cur);
				pvArray.put(item.getJSONObject());
			}
			LogUtil.d(TAG, "pv count:" + pvArray.length());
			count += pvArray.length();
			
			cur = db.rawQuery("select * from "+TABLE_EVENT+" where _timestamp <= ?", 
					new String[]{String.valueOf(ts)});
			while(cur.moveToNext()) {
				ItemEvent item = new ItemEvent();
				item.fromCursor(cur);
				etArray.put(item.getJSONObject());
			}
			LogUtil.d(TAG, "et count:" + etArray.length());
			count += etArray.length();
			
			cur = db.rawQuery("select * from "+TABLE_EXCEPTION+" where _timestamp <= ?", 
					new String[]{String.valueOf(ts)});
			while(cur.moveToNext()) {
				ItemException item = new ItemException();
				item.fromCursor(cur);
				expArray.put(item.getJSONObject());
			}
			LogUtil.d(TAG, "ext count:"+expArray.length());
			count += expArray.length();
			
			cur = db.rawQuery("select * from "+TABLE_CUSTOM+" where _timestamp <= ?", 
					new String[]{String.valueOf(ts)});
			while(cur.moveToNext()) {
				ItemCustom item = new ItemCustom();
				item.fromCursor(cur);
				bsArray.put(item.getJSONObject());
			}
			LogUtil.d(TAG, "bs count:" + bsArray.length());
			count += bsArray.length();
			
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		
		// With no matching rows in any table, count is 0 and "" is returned. With, for example, 3
		// visit rows and 2 event rows, count is 5 and the JSON batch is built.
		if(count == 0) {
			return "";
		}
		else {
			JSONObject json = new JSONObject();
			try {
				json.put("vt", vtArray);
				json.put("pv", pvArray);
				json.put("et", etArray);
				json.put("ext", expArray);
				json.put("bs", bsArray);
				
				// These fields are read from AppHelper's statics, so they hold null or 0 unless
				// AppHelper.init has run.
				json.put("aid", AppHelper.AppId);
				json.put("cid", AppHelper.cid);
				json.put("ver", AppHelper.ver);
				json.put("ch", AppHelper.Channel);
				json.put("u", AppHelper.uid);
				json.put("dev", android.os.Build.MODEL);
				json.put("os", android.os.Build.VERSION.RELEASE);
				json.put("loc", CommonUtil.getLocale());
				json.put("t", APIHelper.TYPE_UPDATE_APNS);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return json.toString();
		}
	}
	
	/**
	 * Uses the same "_timestamp <= ts" test as generalPack, so passing the batch's cutoff removes
	 * the rows that were packed. Rows stamped after that cutoff are kept.
	 */
	public void clearLog(long ts) {
		SQLiteDatabase db = null;
		Cursor cur = null;
		try {
			db = mInstance.getWritableDatabase();
			db.delete(TABLE_VISIT, "_timestamp <= ?", 
					new String[]{""+ts});
			db.delete(TABLE_PAGEVIEW, "_timestamp <= ?", 
					new String[]{""+ts});
			db.delete(TABLE_EVENT, "_timestamp <= ?", 
					new String[]{""+ts});
			db.delete(TABLE_EXCEPTION, "_timestamp <= ?", 
					new String[]{""+ts});
			db.delete(TABLE_CUSTOM, "_timestamp <= ?", 
					new String[]{""+ts});
			
			LogUtil.d(TAG, "clear log befor :" + ts);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
}
