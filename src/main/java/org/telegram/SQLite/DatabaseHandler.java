/*
 * Wraps one SQLite file through SQLiteOpenHelper. Favourites, hidden and locked dialogs share one
 * schema and one set of private helpers, so each public pair of methods differs only in the table
 * it names. Contact changes have a table of their own, with a read, a per-user delete and a clear.
 * Each call opens the database through getReadableDatabase or getWritableDatabase.
 */
package org.telegram.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-on's own database: the favourite, hidden and locked dialog ids, and the contact changes
 * that the host's update handling records.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "plus_dialogs.db";
    /**
     * This is version 1 with an empty onUpgrade: raising the number runs onUpgrade, which changes
     * no table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITES = "favorites";
    private static final String TABLE_HIDDEN = "hidden";
    private static final String TABLE_LOCKED = "locked";
    public static final String TABLE_CONTACT_CHANGES = "contact_changes";

    public static class LocalUser {
        public int id;
        public long date;
    }

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{TABLE_FAVORITES, TABLE_HIDDEN, TABLE_LOCKED}) {
            // The AUTOINCREMENT id gives each row its insertion order, which ids() reads back;
            // chat_id holds the dialog id.
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER)");
        }
        db.execSQL("CREATE TABLE " + TABLE_CONTACT_CHANGES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ArrayList<Long> ids(String table) {
        ArrayList<Long> list = new ArrayList<>();
        // Rows are sorted by id, so ids come back in the order they were added; try-with-resources
        // closes the cursor.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"chat_id"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getLong(0));
            }
        }
        return list;
    }

    /**
     * There is no duplicate check: adding an id twice stores two rows, and ids() then returns it
     * twice.
     */
    private void add(String table, long id) {
        ContentValues values = new ContentValues();
        values.put("chat_id", id);
        getWritableDatabase().insert(table, null, values);
    }

    private void delete(String table, long id) {
        // This removes every row with this id, so one delete undoes repeated adds.
        getWritableDatabase().delete(table, "chat_id = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<Long> getList() {
        return ids(TABLE_FAVORITES);
    }

    public void addFavorite(Long id) {
        add(TABLE_FAVORITES, id);
    }

    public void deleteFavorite(Long id) {
        delete(TABLE_FAVORITES, id);
    }

    public ArrayList<Long> getHideList() {
        return ids(TABLE_HIDDEN);
    }

    public void addHide(Long id) {
        add(TABLE_HIDDEN, id);
    }

    public void deleteHIde(Long id) {
        delete(TABLE_HIDDEN, id);
    }

    public ArrayList<Long> getLockList() {
        return ids(TABLE_LOCKED);
    }

    public void lock(Long id) {
        add(TABLE_LOCKED, id);
    }

    public void unLock(Long id) {
        delete(TABLE_LOCKED, id);
    }

    /** The recorded contact changes, newest first. */
    public List<LocalUser> getLocalUsers() {
        List<LocalUser> list = new ArrayList<>();
        // Among rows with the same date, the later insert comes first because of the id tie-break.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CONTACT_CHANGES, new String[]{"user_id", "date"}, null, null, null, null, "date DESC, id DESC")) {
            while (cursor.moveToNext()) {
                LocalUser user = new LocalUser();
                user.id = cursor.getInt(0);
                user.date = cursor.getLong(1);
                list.add(user);
            }
        }
        return list;
    }

    public void deleteContactChange(int userId) {
        // This deletes every recorded change of this user, not just one.
        getWritableDatabase().delete(TABLE_CONTACT_CHANGES, "user_id = ?", new String[]{String.valueOf(userId)});
    }

    public void clearContactChange() {
        // A null where clause deletes all rows of the table.
        getWritableDatabase().delete(TABLE_CONTACT_CHANGES, null, null);
    }
}
