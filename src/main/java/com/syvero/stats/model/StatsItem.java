/*
 * Maps a row object to SQLite ContentValues, back from a Cursor, and to a JSONObject by reflection
 * over the subclass's public fields, so adding a public field adds a column and a JSON key with no
 * further code. Static public fields are skipped in all three directions. The order getFields
 * returns is not specified, so nothing should rely on column order.
 */
package com.syvero.stats.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A stats row: its public fields are the table's columns and the keys of its JSON, under the same
 * names (String, int or long each).
 */
public abstract class StatsItem {

    private Field[] columns() {
        return getClass().getFields();
    }

    private static boolean isColumn(Field f) {
        return !Modifier.isStatic(f.getModifiers());
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns()) {
                if (!isColumn(f)) {
                    continue;
                }
                Object v = f.get(this);
                // int and long fields arrive boxed from Field.get; every other field is cast to
                // String, so a null String field is stored as a null column value.
                if (v instanceof Integer) {
                    values.put(f.getName(), (Integer) v);
                } else if (v instanceof Long) {
                    values.put(f.getName(), (Long) v);
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Fills the fields from the cursor's current row; columns the row lacks are left as they are. */
    public void fromCursor(Cursor cursor) {
        try {
            for (Field f : columns()) {
                int index = cursor.getColumnIndex(f.getName());
                if (!isColumn(f) || index < 0) {
                    continue;
                }
                if (f.getType() == int.class) {
                    f.setInt(this, cursor.getInt(index));
                } else if (f.getType() == long.class) {
                    f.setLong(this, cursor.getLong(index));
                } else {
                    f.set(this, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        try {
            for (Field f : columns()) {
                if (isColumn(f)) {
                    // JSONObject.put with a null value removes the key, so null String fields are
                    // absent from the JSON, which is why RequestReg.getQueryString finds no value
                    // for them and leaves them out of its form.
                    json.put(f.getName(), f.get(this));
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
