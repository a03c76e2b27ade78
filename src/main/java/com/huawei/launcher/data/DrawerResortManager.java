package com.huawei.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the user's own order of the drawer apps (database "drawer_sort.db"), one row per app
 * keyed by its flattened component name.
 */
public final class DrawerResortManager {
    private static final String TABLE = "sort_apps";
    private static DrawerResortManager sInstance;

    private final SQLiteOpenHelper mHelper;

    private DrawerResortManager(Context context) {
        mHelper = new SQLiteOpenHelper(context, "drawer_sort.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, app_name TEXT, "
                        + "component_name TEXT UNIQUE NOT NULL, sort_index INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DrawerResortManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerResortManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Every stored app, in drawer order. */
    public List<DrawerResortManager$SortApps> getSortApps() {
        List<DrawerResortManager$SortApps> apps = new ArrayList<DrawerResortManager$SortApps>();
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE,
                new String[] {"_id", "app_name", "component_name", "sort_index"}, null, null, null, null,
                "sort_index, _id");
        try {
            while (cursor.moveToNext()) {
                DrawerResortManager$SortApps app = new DrawerResortManager$SortApps();
                app.sId = cursor.getInt(0);
                app.sAppName = cursor.getString(1);
                app.sComponentName = cursor.getString(2);
                app.sIndex = cursor.getInt(3);
                apps.add(app);
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    /** Adds the app with a new row id; returns that id, or -1 when the app is already stored. */
    public long insert(DrawerResortManager$SortApps app) {
        return mHelper.getWritableDatabase().insert(TABLE, null, values(app));
    }

    /** Adds the app under the given row id; returns it, or -1 when the id or the app is taken. */
    public long insert(DrawerResortManager$SortApps app, int id) {
        ContentValues values = values(app);
        values.put("_id", id);
        return mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** Saves the app's new label and position; returns the number of rows changed. */
    public int update(DrawerResortManager$SortApps app) {
        ContentValues values = new ContentValues();
        values.put("app_name", app.sAppName);
        values.put("sort_index", app.sIndex);
        return mHelper.getWritableDatabase().update(TABLE, values, "component_name = ?",
                new String[] {app.sComponentName});
    }

    private static ContentValues values(DrawerResortManager$SortApps app) {
        ContentValues values = new ContentValues();
        values.put("app_name", app.sAppName);
        values.put("component_name", app.sComponentName);
        values.put("sort_index", app.sIndex);
        return values;
    }
}
