/*
 * Caches map points and their weekly hours in a local SQLite database and answers filtered point
 * searches from it. The first getPoints call on a helper downloads all points with "getMapPoints"
 * and rewrites both tables in one transaction; later calls reuse them. getPoints builds its WHERE
 * clause from the filter's bank, type, letters and work time. It returns null when a newer request
 * id was issued meanwhile.
 */
package ru.taltavia.faktura.multibank.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ru.taltavia.faktura.multibank.map.Filter;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class LocationDbHelper extends SQLiteOpenHelper {
    private static final int MINUTES_IN_DAY = 24 * 60;
    /**
     * Counter of searches; getPoints compares its own id with the latest to drop stale results.
     */
    private static final AtomicInteger REQUEST_ID = new AtomicInteger();
    private static LocationDbHelper instance;

    private final Context context;
    /**
     * Set only after a download returns a non-null array, so a failed call is retried on the next
     * getPoints.
     */
    private boolean loaded;

    private LocationDbHelper(Context context) {
        super(context, "locations.db", null, 1);
        this.context = context;
    }

    private static synchronized LocationDbHelper get() {
        Context context = FakturaApp.getAppContext();
        // A changed application context closes the old helper and opens a new one, which starts
        // with loaded false and downloads again.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new LocationDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE points (id INTEGER PRIMARY KEY, bic TEXT, name TEXT, address TEXT, type TEXT, services TEXT, currencies TEXT)");
        db.execSQL("CREATE TABLE hours (point_id INTEGER, day INTEGER, open INTEGER, close INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static int incrementRequestId() {
        return REQUEST_ID.incrementAndGet();
    }

    public static ArrayList<InputPoint> getPoints(boolean byName, Filter filter, int requestId) {
        LocationDbHelper helper = get();
        helper.loadOnce();
        StringBuilder sql = new StringBuilder("SELECT name, address FROM points WHERE bic = ?");
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(filter.getBic()));
        if (!TextUtils.isEmpty(filter.getType())) {
            // The point's type must occur in the filter's type string: filter "AB" keeps types
            // "A", "B" and "AB".
            sql.append(" AND instr(?, type) > 0");
            args.add(filter.getType());
        }
        // Service and currency letters restrict only points of type 'A', and every other type
        // passes this group; 1 = 1 lets each appended condition start with AND.
        sql.append(" AND (type <> 'A' OR (1 = 1");
        appendLetters(sql, args, "services", filter.getServices());
        appendLetters(sql, args, "currencies", filter.getCurrencies());
        sql.append("))");
        Filter.WorkTime workTime = filter.getWorkTime();
        if (workTime == Filter.WorkTime.ROUND_THE_CLOCK) {
            sql.append(" AND (SELECT count(*) FROM hours WHERE point_id = points.id AND open = 0 AND close = ?) = 7");
            args.add(String.valueOf(MINUTES_IN_DAY));
        } else if (workTime != null) {
            Calendar at = Calendar.getInstance();
            // A custom time of 0, or a work time other than CUSTOM_DATE, uses the current moment.
            if (workTime == Filter.WorkTime.CUSTOM_DATE && filter.getCustomTime() != 0) {
                at.setTimeInMillis(filter.getCustomTime());
            }
            int minute = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
            // A point matches when some span of that day has open <= minute < close: 14:30 is
            // minute 870, and a 09:00-18:00 span stored as 540 and 1080 matches it.
            sql.append(" AND EXISTS (SELECT 1 FROM hours WHERE point_id = points.id AND day = ? AND open <= ? AND close > ?)");
            // Calendar counts Sunday as 1; this maps Monday to (2 + 5) % 7 + 1 = 1 and Sunday to
            // (1 + 5) % 7 + 1 = 7, so the first hours entry is treated as Monday.
            args.add(String.valueOf((at.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
            args.add(String.valueOf(minute));
            args.add(String.valueOf(minute));
        }
        sql.append(byName ? " ORDER BY name" : " ORDER BY id");
        ArrayList<InputPoint> points = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                points.add(new InputPoint(cursor.getString(0), cursor.getString(1)));
            }
        }
        // If incrementRequestId was called during the query, null tells the caller a newer search
        // has superseded this one.
        return requestId == REQUEST_ID.get() ? points : null;
    }

    private static void appendLetters(StringBuilder sql, List<String> args, String column, String letters) {
        // Each letter adds its own instr condition, so a point must contain every requested
        // letter: "ab" adds one for "a" and one for "b". A null or empty string adds none.
        for (int i = 0; letters != null && i < letters.length(); i++) {
            sql.append(" AND instr(").append(column).append(", ?) > 0");
            args.add(letters.substring(i, i + 1));
        }
    }

    public static boolean bankHasWorkTime(String bic) {
        // This does not trigger the download, so it reads whatever the tables last held.
        return DatabaseUtils.longForQuery(get().getReadableDatabase(),
                "SELECT count(*) FROM hours JOIN points ON points.id = hours.point_id WHERE bic = ?", new String[]{bic}) > 0;
    }

    private synchronized void loadOnce() {
        if (loaded) {
            return;
        }
        try {
            ApiProvider.Resp resp = ApiProvider.call("getMapPoints", new HashMap<>(), JsonArray.class);
            if (resp.object != null) {
                fill((JsonArray) resp.object);
                loaded = true;
            }
        } catch (IOException e) {
            Log.w("LocationDbHelper", "getMapPoints", e);
        }
    }

    private void fill(JsonArray points) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes and inserts share one transaction, so a runtime error while parsing rolls back
        // to the old data and propagates out of getPoints.
        db.beginTransaction();
        try {
            db.delete("hours", null, null);
            db.delete("points", null, null);
            for (JsonElement element : points) {
                JsonObject point = element.getAsJsonObject();
                ContentValues values = new ContentValues();
                for (String column : new String[]{"id", "bic", "name", "address", "type", "services", "currencies"}) {
                    values.put(column, point.has(column) ? point.get(column).getAsString() : "");
                }
                db.insert("points", null, values);
                JsonArray week = point.has("hours") ? point.getAsJsonArray("hours") : new JsonArray();
                for (int day = 0; day < week.size(); day++) {
                    // Entries that do not split into exactly two parts add no row; "09:00-18:00"
                    // gives open 540 and close 1080.
                    String[] span = week.get(day).getAsString().split("-");
                    if (span.length == 2) {
                        ContentValues hours = new ContentValues();
                        hours.put("point_id", point.get("id").getAsLong());
                        hours.put("day", day + 1);
                        hours.put("open", minutes(span[0]));
                        hours.put("close", minutes(span[1]));
                        db.insert("hours", null, hours);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        // " 09:30" trims and gives 9 * 60 + 30 = 570; a part without a colon throws.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
