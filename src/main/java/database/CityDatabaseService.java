package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvero.base.util.JsonUtils2;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.RichScanHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: the city list the server sends (domestic and overseas, with the hot
 * cities marked), the footmarks, the houses the user looked at, newest first, the search
 * history of destinations (cities) picked, newest first, the hotline calls made about a house and
 * the codes scanned.
 */
public class CityDatabaseService extends SQLiteOpenHelper {
    private static CityDatabaseService instance;

    public CityDatabaseService(Context context) {
        super(context, "syvero_city_db", null, 4);
    }

    public static synchronized CityDatabaseService getInstance(Context context) {
        if (instance == null) {
            instance = new CityDatabaseService(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE city (id INTEGER, overseas INTEGER, name TEXT, pinyin TEXT, hot INTEGER, PRIMARY KEY (id, overseas))");
        db.execSQL("CREATE TABLE foot_mark (house_id INTEGER PRIMARY KEY, ts INTEGER)");
        createHistoryTable(db);
        createCallRecordTable(db);
        createRichScanHistoryTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            createHistoryTable(db);
        }
        if (oldVersion < 3) {
            createCallRecordTable(db);
        }
        if (oldVersion < 4) {
            createRichScanHistoryTable(db);
        }
    }

    private void createCallRecordTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE call_record (unit_id TEXT, ts TEXT)");
    }

    /** Records a call to the booking hotline about a house (its unit id) at a time (epoch ms text). */
    public void record(String unitId, String time) {
        ContentValues values = new ContentValues();
        values.put("unit_id", unitId);
        values.put("ts", time);
        getWritableDatabase().insert("call_record", null, values);
    }

    private void createRichScanHistoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rich_scan_history (name TEXT, url TEXT, type INTEGER, time TEXT)");
    }

    /** The codes scanned, in the order they were stored. */
    public List<RichScanHistoryModel> getRichScanHistory() {
        List<RichScanHistoryModel> items = new ArrayList<>();
        Cursor c = getReadableDatabase().query("rich_scan_history", new String[]{"name", "url", "type", "time"},
                null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                RichScanHistoryModel item = new RichScanHistoryModel();
                item.setName(c.getString(0));
                item.setUrl(c.getString(1));
                item.setType(c.getInt(2));
                item.setTime(c.getString(3));
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    public void clearRichScanHistory() {
        getWritableDatabase().delete("rich_scan_history", null, null);
    }

    private void createHistoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search_history (des_id INTEGER, ww INTEGER, des_name TEXT, ts INTEGER, item TEXT)");
    }

    /** Opens the database ahead of its first use, creating its tables on a first run. */
    public void preload() {
        getReadableDatabase();
    }

    /** Replaces the stored cities of one region (overseas or not) with the given list. */
    public void saveCities(List<CityModel> cities, boolean overseas) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("city", "overseas = ?", new String[]{overseas ? "1" : "0"});
            for (CityModel city : cities) {
                ContentValues values = new ContentValues();
                values.put("id", city.id);
                values.put("overseas", overseas ? 1 : 0);
                values.put("name", city.name);
                values.put("pinyin", city.pinyin);
                values.put("hot", city.isVillaHotCity ? 1 : 0);
                db.insert("city", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Marks the given cities of one region as the hot ones; the others are no longer hot. */
    public void saveHotCities(List<CityModel> cities, boolean overseas) {
        SQLiteDatabase db = getWritableDatabase();
        String region = overseas ? "1" : "0";
        db.beginTransaction();
        try {
            ContentValues cold = new ContentValues();
            cold.put("hot", 0);
            db.update("city", cold, "overseas = ?", new String[]{region});
            ContentValues hot = new ContentValues();
            hot.put("hot", 1);
            for (CityModel city : cities) {
                db.update("city", hot, "id = ? AND overseas = ?", new String[]{String.valueOf(city.id), region});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored city of that id (domestic first), or null. */
    public CityModel getCityById(int cityId) {
        Cursor c = getReadableDatabase().query("city", new String[]{"id", "overseas", "name", "pinyin", "hot"},
                "id = ?", new String[]{String.valueOf(cityId)}, null, null, "overseas");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            CityModel city = new CityModel();
            city.id = c.getInt(0);
            city.ww = c.getInt(1) == 1;
            city.name = c.getString(2);
            city.pinyin = c.getString(3);
            city.isVillaHotCity = c.getInt(4) == 1;
            city.visible = true;
            return city;
        } finally {
            c.close();
        }
    }

    /** Same as {@link #queryCity(int, boolean)}. */
    public CityModel getCityById(int cityId, boolean overseas) {
        return queryCity(cityId, overseas);
    }

    /** The stored cities of one region (overseas or not), in pinyin order. */
    public List<CityModel> getCityList(boolean overseas) {
        return queryCities("overseas = ?", new String[]{overseas ? "1" : "0"}, overseas);
    }

    /** The stored cities of one region (overseas or not) whose name contains {@code name}, in pinyin order. */
    public ArrayList<CityModel> getCitiesByName(String name, boolean overseas) {
        return new ArrayList<>(queryCities("name LIKE ? AND overseas = ?", new String[]{"%" + name + "%", overseas ? "1" : "0"}, overseas));
    }

    /** The hot cities of one region (overseas or not), in pinyin order. */
    public List<CityModel> getHotCities(boolean overseas) {
        return queryCities("overseas = ? AND hot = 1", new String[]{overseas ? "1" : "0"}, overseas);
    }

    private List<CityModel> queryCities(String where, String[] args, boolean overseas) {
        List<CityModel> cities = new ArrayList<>();
        Cursor c = getReadableDatabase().query("city", new String[]{"id", "name", "pinyin", "hot"}, where, args, null, null, "pinyin");
        try {
            while (c.moveToNext()) {
                CityModel city = new CityModel();
                city.id = c.getInt(0);
                city.ww = overseas;
                city.name = c.getString(1);
                city.pinyin = c.getString(2);
                city.isVillaHotCity = c.getInt(3) == 1;
                city.visible = true;
                cities.add(city);
            }
        } finally {
            c.close();
        }
        return cities;
    }

    /** The stored city of that id in one region (overseas or not), or null. */
    public CityModel queryCity(int cityId, boolean overseas) {
        Cursor c = getReadableDatabase().query("city", new String[]{"id", "name", "pinyin", "hot"},
                "id = ? AND overseas = ?", new String[]{String.valueOf(cityId), overseas ? "1" : "0"}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            CityModel city = new CityModel();
            city.id = c.getInt(0);
            city.ww = overseas;
            city.name = c.getString(1);
            city.pinyin = c.getString(2);
            city.isVillaHotCity = c.getInt(3) == 1;
            city.visible = true;
            return city;
        } finally {
            c.close();
        }
    }

    /** Whether a destination of that id (ww 1 overseas, 0 domestic) is in the search history. */
    public boolean isHistoryExist(int desId, int ww) {
        Cursor c = getReadableDatabase().query("search_history", new String[]{"des_id"},
                "des_id = ? AND ww = ?", new String[]{String.valueOf(desId), String.valueOf(ww)}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public void removeHistory(String desId) {
        getWritableDatabase().delete("search_history", "des_id = ?", new String[]{desId});
    }

    /** Forgets the search history of one region (ww: overseas destinations, else domestic). */
    public void clearHistoryRecords(boolean ww) {
        getWritableDatabase().delete("search_history", "ww = ?", new String[]{ww ? "1" : "0"});
    }

    /**
     * Forgets the destinations of one region (ww) whose saved item has that wwNew, such as the overseas ones
     * listed with the domestic history (ww true, wwNew false).
     */
    public void clearFilteredHistoryRecords(boolean ww, boolean wwNew) {
        SQLiteDatabase db = getWritableDatabase();
        List<String> rowIds = new ArrayList<>();
        Cursor c = db.query("search_history", new String[]{"rowid", "item"}, "ww = ?", new String[]{ww ? "1" : "0"}, null, null, null);
        try {
            while (c.moveToNext()) {
                KeywordSearchItem item = JsonUtils2.fromJson(c.getString(1), KeywordSearchItem.class);
                if (item != null && item.wwNew == wwNew) {
                    rowIds.add(c.getString(0));
                }
            }
        } finally {
            c.close();
        }
        for (String rowId : rowIds) {
            db.delete("search_history", "rowid = ?", new String[]{rowId});
        }
    }

    public void removeDestinationByName(String desName) {
        if (desName != null) {
            getWritableDatabase().delete("search_history", "des_name = ?", new String[]{desName});
        }
    }

    public void saveHistoryItem(KeywordSearchItem item, long time) {
        ContentValues values = new ContentValues();
        values.put("des_id", item.desId);
        values.put("ww", item.ww ? 1 : 0);
        values.put("des_name", item.desName);
        values.put("ts", time);
        values.put("item", JsonUtils2.toJson(item));
        getWritableDatabase().insert("search_history", null, values);
    }

    /** The destinations in the search history, newest first. */
    public List<KeywordSearchItem> getHistoryItems() {
        List<KeywordSearchItem> items = new ArrayList<>();
        Cursor c = getReadableDatabase().query("search_history", new String[]{"item"}, null, null, null, null, "ts DESC");
        try {
            while (c.moveToNext()) {
                KeywordSearchItem item = JsonUtils2.fromJson(c.getString(0), KeywordSearchItem.class);
                if (item != null) {
                    items.add(item);
                }
            }
        } finally {
            c.close();
        }
        return items;
    }

    public void addFootMark(long houseId, long time) {
        ContentValues values = new ContentValues();
        values.put("house_id", houseId);
        values.put("ts", time);
        getWritableDatabase().insertWithOnConflict("foot_mark", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFootMark(long houseId) {
        getWritableDatabase().delete("foot_mark", "house_id = ?", new String[]{String.valueOf(houseId)});
    }

    /** Keeps the newest {@code keep} footmarks and drops the older ones. */
    public void trimFootMarks(int keep) {
        getWritableDatabase().execSQL("DELETE FROM foot_mark WHERE house_id NOT IN (SELECT house_id FROM foot_mark ORDER BY ts DESC LIMIT ?)",
                new Object[]{keep});
    }

    /** One page (pageIndex from 1) of the footmarked house ids, newest first. */
    public List<Long> getFootMarkIds(int pageIndex, int pageSize) {
        List<Long> ids = new ArrayList<>();
        String limit = ((Math.max(pageIndex, 1) - 1) * pageSize) + "," + pageSize;
        Cursor c = getReadableDatabase().query("foot_mark", new String[]{"house_id"}, null, null, null, null, "ts DESC", limit);
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }
}
