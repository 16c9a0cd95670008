/*
 * Writes camera records and event-search records into two tables of a private SQLite database
 * through a nested SQLiteOpenHelper. Each add method opens a writable handle, inserts one row and
 * closes the handle again, so no connection is held between calls. The tables are created on first
 * open, and onUpgrade is empty, so a raised version changes no tables.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cameras added on this phone and the event searches made on them, in their own SQLite
 * database. Values go in as parameters (ContentValues), never spliced into SQL.
 */
public class DatabaseManager {

    private static final String DB_FILE = "camera.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so the existing
     * tables stay as they are.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_DEVICE = "device";
    private static final String TABLE_SEARCH_HISTORY = "search_history";

    private final DatabaseHelper mDbHelper;

    public DatabaseManager(Context context) {
        mDbHelper = new DatabaseHelper(context);
    }

    /**
     * Stores a camera and returns its row id, or -1 when the row could not be written.
     */
    public long addDevice(String dev_nickname, String dev_uid, String dev_name, String dev_pwd,
                          String view_acc, String view_pwd, int event_notification, int channel) {
        // On a fresh install the first call creates camera.db and runs onCreate before returning.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dev_nickname", dev_nickname);
        values.put("dev_uid", dev_uid);
        values.put("dev_name", dev_name);
        values.put("dev_pwd", dev_pwd);
        values.put("view_acc", view_acc);
        values.put("view_pwd", view_pwd);
        values.put("event_notification", event_notification);
        values.put("camera_channel", channel);
        // insertOrThrow reports a failed insert by throwing SQLException rather than returning -1.
        // The exception reaches the caller and the close below is not reached.
        long id = db.insertOrThrow(TABLE_DEVICE, null, values);
        // Closing after each insert means the next getWritableDatabase call opens the file again.
        db.close();
        return id;
    }

    /**
     * Stores one event search: the camera, the event type and the searched period in ms.
     */
    public long addSearchHistory(String dev_uid, int eventType, long startTime, long stopTime) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dev_uid", dev_uid);
        values.put("search_event_type", eventType);
        values.put("search_start_time", startTime);
        values.put("search_stop_time", stopTime);
        long id = db.insertOrThrow(TABLE_SEARCH_HISTORY, null, values);
        db.close();
        return id;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_FILE, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLite does not enforce the VARCHAR and NVARCHAR lengths, so longer text is stored
            // whole. AUTOINCREMENT keeps row ids from being reused after rows are deleted.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DEVICE + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "dev_nickname NVARCHAR(30) NULL, dev_uid VARCHAR(20) NULL, "
                    + "dev_name VARCHAR(30) NULL, dev_pwd VARCHAR(30) NULL, "
                    + "view_acc VARCHAR(30) NULL, view_pwd VARCHAR(30) NULL, "
                    + "event_notification INTEGER, camera_channel INTEGER)");
            // Start and stop times go in as INTEGER, which holds the full long millisecond values.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, dev_uid VARCHAR(20) NULL, "
                    + "search_event_type INTEGER, search_start_time INTEGER, search_stop_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
