/* Stand-in for another launcher's settings provider (AOSP Launcher2's "favorites" and "workspaceScreens" tables; the other
 * launchers importdb reads — ADW, Apex, Nova, Samsung — have the same tables). Those are outside apps that can't be had, so
 * this provider serves a small desktop from an in-memory database: two app shortcuts on the first page and one in the
 * dock. Register it under the authority of the launcher to import from (e.g. com.android.launcher2.settings). */
package com.android.launcher2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class LauncherProvider extends ContentProvider {
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + " iconType INTEGER, iconPackage TEXT, iconResource TEXT, icon BLOB)");
        mDb.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        addApp(1, "Settings", "com.android.settings", "com.android.settings.Settings", -100, 0, 0, 0);
        addApp(2, "Calculator", "com.android.calculator2", "com.android.calculator2.Calculator", -100, 0, 1, 0);
        addApp(3, "Phone", "com.android.dialer", "com.android.dialer.DialtactsActivity", -101, 0, 0, 0);
        ContentValues screen = new ContentValues();
        screen.put("_id", 0);
        screen.put("screenRank", 0);
        mDb.insert("workspaceScreens", null, screen);
        return true;
    }

    private void addApp(long id, String title, String pkg, String cls, int container, int screen, int cellX, int cellY) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("title", title);
        values.put("intent", "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;"
                + "launchFlags=0x10200000;component=" + pkg + "/" + cls + ";end");
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 0);
        values.put("iconType", 0);
        mDb.insert("favorites", null, values);
    }

    /** content://AUTHORITY/favorites or /workspaceScreens; the query parameters (notify=...) are ignored. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDb.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + uri.getPathSegments().get(0);
    }

    /** Read-only: the import only reads another launcher's desktop. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
