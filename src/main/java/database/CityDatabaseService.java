package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvero.hotel.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: the city list the server sends (domestic and overseas, with the hot
 * cities marked) and the footmarks, the houses the user looked at, newest first.
 */
public class CityDatabaseService extends SQLiteOpenHelper {
    private static CityDatabaseService instance;

    private CityDatabaseService(Context context) {
        super(context, "syvero_city_db", null, 1);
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
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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

    public void addFootMark(long houseId, long time) {
        ContentValues values = new ContentValues();
        values.put("house_id", houseId);
        values.put("ts", time);
        getWritableDatabase().insertWithOnConflict("foot_mark", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFootMark(long houseId) {
        getWritableDatabase().delete("foot_mark", "house_id = ?", new String[]{String.valueOf(houseId)});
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
