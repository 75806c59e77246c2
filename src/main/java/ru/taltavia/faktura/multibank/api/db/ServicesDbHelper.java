/*
 * Keeps one string of category codes in a single-row SQLite table inside the local database file
 * services.db, through one helper instance created lazily for the whole process. setCategories
 * writes the row whose id is 1, and getCategories reads that same row back. getCategories returns
 * null until the first write.
 */
package ru.taltavia.faktura.multibank.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.taltavia.faktura.multibank.util.FakturaApp;

public class ServicesDbHelper extends SQLiteOpenHelper {
    private static ServicesDbHelper instance;

    private ServicesDbHelper(Context context) {
        super(context, "services.db", null, 1);
    }

    /**
     * The helper is built on first use from the application context, so callers never pass a
     * Context; synchronized keeps two threads from creating two helpers.
     */
    private static synchronized ServicesDbHelper get() {
        if (instance == null) {
            instance = new ServicesDbHelper(FakturaApp.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY, codes TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void setCategories(String codes) {
        ContentValues values = new ContentValues();
        // The fixed id 1, together with CONFLICT_REPLACE on the primary key, keeps the table at
        // one row: a second call overwrites the first rather than adding a row.
        values.put("id", 1);
        values.put("codes", codes);
        get().getWritableDatabase().insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static String getCategories() {
        try (Cursor cursor = get().getReadableDatabase().query("categories", new String[]{"codes"}, "id = ?",
                new String[]{"1"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
