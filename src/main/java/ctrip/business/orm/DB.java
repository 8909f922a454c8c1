/*
 * Wraps one SQLiteDatabase connection, opened in the constructor and held until close. Queries
 * return rows as maps of text, statements run on the database they are handed, and doInOneTx runs
 * caller work inside one transaction on this connection. Runtime SQLite errors are rethrown as the
 * checked SqliteException with the SQL in the message.
 */
package ctrip.business.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/** One of the app's SQLite databases (a file in the app's database folder), queried with plain SQL. */
public class DB {

    /** Work done inside one transaction; a thrown exception rolls it back. */
    public interface IDoInTx {
        void doInTx(SQLiteDatabase db) throws SqliteException;
    }

    private final SQLiteDatabase database;

    public DB(Context context, String dbName) {
        // Opens the file at the context's database path, creating it when it does not exist.
        database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(dbName), null);
    }

    /** The rows of a query, each as column name to text value. */
    public ArrayList<HashMap<String, String>> queryBySql(String sql) throws SqliteException {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as text and SQL NULL is kept as null; when two columns
                    // share a name (e.g. two both named id), the map keeps only the later one's
                    // value.
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (RuntimeException e) {
            throw new SqliteException("query failed: " + sql, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void excuteBySql(SQLiteDatabase db, String sql) throws SqliteException {
        try {
            db.execSQL(sql);
        } catch (RuntimeException e) {
            throw new SqliteException("statement failed: " + sql, e);
        }
    }

    public void doInOneTx(IDoInTx work) throws SqliteException {
        database.beginTransaction();
        try {
            work.doInTx(database);
            // Reached only when the work returns normally, so endTransaction in the finally
            // commits; any thrown exception, checked or runtime, skips this line and the
            // transaction rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void close() {
        database.close();
    }
}
