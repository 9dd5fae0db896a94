package com.rentavik.messagestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The messages database. Every method takes the table name, as the callers pass it; the only
 * table is temp_messages.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * GetToday()'s "dd-MM-yyyy HH:mm:ss" rearranged as "yyyyMMddHH:mm:ss", so that it sorts by
     * date; rows saved within the same second fall back to their id.
     */
    private static final String BY_TIME =
            "substr(time,7,4)||substr(time,4,2)||substr(time,1,2)||substr(time,12)";

    public DBHelper(Context context) {
        super(context, "messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE temp_messages (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, title TEXT, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Newest first. */
    public ArrayList<MessagePojo> getMessages(String table) {
        // For example, "31-01-2026 14:00:00" becomes "2026013114:00:00". So 01-02-2026 sorts after
        // it, though its raw text sorts lower.
        return read(table, BY_TIME + " DESC, id DESC");
    }

    /** Oldest first. */
    public ArrayList<MessagePojo> getMessagesA(String table) {
        return read(table, BY_TIME + ", id");
    }

    private ArrayList<MessagePojo> read(String table, String order) {
        ArrayList<MessagePojo> messages = new ArrayList<>();
        // No selection, so every row is read. The order string is built only from BY_TIME and
        // fixed column names.
        Cursor cursor = getReadableDatabase().query(table,
                new String[]{"id", "time", "title", "message"}, null, null, null, null, order);
        // Column indexes follow the projection array: 0 id, 1 time, 2 title, 3 message.
        while (cursor.moveToNext()) {
            messages.add(new MessagePojo(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return messages;
    }

    public void insertMessage(String table, String time, String title, String message) {
        // The id comes from AUTOINCREMENT. The row id that insert returns is not kept.
        getWritableDatabase().insert(table, null, values(time, title, message));
    }

    public void updateMessage(String table, int id, String time, String title, String message) {
        // The row is matched by id only. Time is rewritten too, so an edited row moves in the
        // BY_TIME order if its time changes.
        getWritableDatabase().update(table, values(time, title, message), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public void deleteAll(String table) {
        // There is no where clause, so every row goes. AUTOINCREMENT keeps later ids from reusing
        // the deleted ones.
        getWritableDatabase().delete(table, null, null);
    }

    private static ContentValues values(String time, String title, String message) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("title", title);
        values.put("message", message);
        return values;
    }
}
