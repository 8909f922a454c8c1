package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvero.hotel.business.profile.model.SendMsgModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local history of the old chat (SyveRoApplication.chatStore): the messages between the user
 * and each landlord, one row a message id, in the column order SendMsgModel.fromCursor reads.
 */
public class ChatStore extends SQLiteOpenHelper {
    private static final String TABLE = "chat_message";
    private static final String COLUMNS = "_id, FromUserID, FromUserName, ToUserID, ToUserName, Content, UnitID, CreateTime, MsgID, MsgType, isLeft, fromUserIcon";
    private static final String BETWEEN = "((FromUserID = ? AND ToUserID = ?) OR (FromUserID = ? AND ToUserID = ?))";
    /** One page of history. */
    private static final int PAGE_SIZE = 20;

    public ChatStore(Context context) {
        super(context, "syvero_chat_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, FromUserID INTEGER, FromUserName TEXT, ToUserID INTEGER,"
                + " ToUserName TEXT, Content TEXT, UnitID INTEGER, CreateTime TEXT, MsgID INTEGER UNIQUE, MsgType INTEGER, isLeft INTEGER, fromUserIcon TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The newest page of messages between userId and otherId, oldest first: with inclusive those
     * up to lastMsgId, else those before it (the page above the oldest one shown); a lastMsgId of 0
     * or less means no bound when inclusive.
     */
    public List<SendMsgModel> queryMessages(String userId, String otherId, String lastMsgId, boolean inclusive) {
        List<SendMsgModel> list = new ArrayList<SendMsgModel>();
        long last = lastMsgId == null || lastMsgId.isEmpty() ? 0 : Long.parseLong(lastMsgId);
        String where = BETWEEN;
        List<String> args = new ArrayList<String>();
        Collections.addAll(args, userId, otherId, otherId, userId);
        if (!inclusive) {
            where += " AND MsgID < ?";
            args.add(String.valueOf(last));
        } else if (last > 0) {
            where += " AND MsgID <= ?";
            args.add(String.valueOf(last));
        }
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE " + where
                + " ORDER BY MsgID DESC LIMIT " + PAGE_SIZE, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                SendMsgModel model = new SendMsgModel();
                model.fromCursor(cursor);
                model.hasInsert = true;
                list.add(0, model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Stores the messages; one already stored under its message id is replaced. */
    public void saveMessages(List<SendMsgModel> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (SendMsgModel msg : messages) {
                ContentValues values = new ContentValues();
                values.put("FromUserID", msg.FromUserID);
                values.put("FromUserName", msg.FromUserName);
                values.put("ToUserID", msg.ToUserID);
                values.put("ToUserName", msg.ToUserName);
                values.put("Content", msg.Content);
                values.put("UnitID", msg.UnitID);
                values.put("CreateTime", msg.CreateTime);
                values.put("MsgID", msg.MsgID);
                values.put("MsgType", msg.MsgType);
                values.put("isLeft", msg.isLeft ? 1 : 0);
                values.put("fromUserIcon", msg.fromUserIcon);
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                msg.hasInsert = true;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Drops the whole history between the user and the contact. */
    public void removeContact(String contactId, String userId) {
        getWritableDatabase().delete(TABLE, BETWEEN, new String[]{userId, contactId, contactId, userId});
    }
}
