/*
 * Gives the app one SQLiteOpenHelper through getInstance, creating the single-table schema at
 * version 1 on first open. insert passes straight through to the writable database, and
 * checkHistory answers membership with a one-row query.
 */
package com.example.speaktotranslate.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. tbl_history holds the languages whose remote audio failed, so their speak
 * buttons show "Coming Soon".
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "speaktotranslate.db";
    private static DBManager sInstance;

    private DBManager(Context context) {
        // Holding the application context keeps the process-wide instance from pinning whichever
        // activity first asked for it.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    /**
     * Synchronized so two threads calling first at once cannot each build a helper.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBManager(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, input_language TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * True when tbl_history holds the language.
     */
    public boolean checkHistory(String language) {
        // The language is bound as an argument, so it is matched as exact text; several equal rows
        // still give one answer.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM tbl_history WHERE input_language = ?", new String[]{language});
        try {
            // moveToFirst is true as soon as at least one row matched, false on an empty result.
            return cursor.moveToFirst();
        } finally {
            // Closing in finally releases the cursor even if moveToFirst throws.
            cursor.close();
        }
    }
}
