package com.huawei.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The launcher's layout store (authority com.huawei.launcher.settings): the favorites and
 * workspaceScreens tables in launcher.db. URIs are content://AUTHORITY/TABLE[/ID][?notify=false].
 */
public class LauncherProvider extends ContentProvider {
    static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;

    private DatabaseHelper mOpenHelper;
    /** The largest favorites _id handed out or stored; new items take the next one. */
    private long mMaxItemId = -1;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        mMaxItemId = readMaxItemId(mOpenHelper.getWritableDatabase());
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        SqlArguments args = new SqlArguments(uri, null, null);
        return (TextUtils.isEmpty(args.where) ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + args.table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(args.table);
        Cursor cursor = qb.query(mOpenHelper.getWritableDatabase(), projection, args.where, args.args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SqlArguments args = new SqlArguments(uri, null, null);
        long rowId = mOpenHelper.getWritableDatabase().insert(args.table, null, values);
        if (rowId < 0) {
            return null;
        }
        if (LauncherSettings.Favorites.TABLE_NAME.equals(args.table)) {
            synchronized (this) {
                mMaxItemId = Math.max(mMaxItemId, rowId);
            }
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().update(args.table, values, args.where, args.args);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().delete(args.table, args.where, args.args);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        if (!"false".equals(uri.getQueryParameter(LauncherSettings.PARAMETER_NOTIFY))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /** Takes a new favorites _id; the next call returns a larger one. */
    public synchronized long generateNewItemId() {
        mMaxItemId += 1;
        return mMaxItemId;
    }

    /** The _id the next new item will get, without taking it. */
    public synchronized long getNextNewItemId() {
        return mMaxItemId + 1;
    }

    private static long readMaxItemId(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM " + LauncherSettings.Favorites.TABLE_NAME, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Presets the install state LauncherApplication reads next ("key_new_install"): a launcher
     * whose layout is already stored has run before, so it is no new install and keeps its
     * settings instead of getting the first-run defaults again. Without readAgain the database is
     * only looked at while the state still says new install.
     */
    public static void preSetDefaultPreferences(Context context, boolean readAgain) {
        if (!readAgain && !LauncherApplication.getIsNewInstall(context)) {
            return;
        }
        Cursor cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {LauncherSettings.Favorites._ID}, null, null, null);
        if (cursor == null) {
            return;
        }
        boolean ranBefore = cursor.getCount() > 0;
        cursor.close();
        if (ranBefore) {
            LauncherApplication.setIsNewInstall(context);
        }
    }

    /** Whether the installed package is marked as a game. Asks the package manager of the running provider. */
    public static boolean isGameApp(String packageName) {
        PackageManager pm = LauncherAppState.getLauncherProvider().getContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            boolean game = (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                game |= info.category == ApplicationInfo.CATEGORY_GAME;
            }
            return game;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The table, and the selection narrowed to the row id when the URI names one. */
    static class SqlArguments {
        final String table;
        final String where;
        final String[] args;

        SqlArguments(Uri uri, String where, String[] args) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() == 1) {
                this.table = segments.get(0);
                this.where = where;
                this.args = args;
            } else if (segments.size() == 2) {
                if (!TextUtils.isEmpty(where)) {
                    throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
                }
                this.table = segments.get(0);
                this.where = "_id=?";
                this.args = new String[] {String.valueOf(ContentUris.parseId(uri))};
            } else {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
            if (!Arrays.asList(LauncherSettings.Favorites.TABLE_NAME, LauncherSettings.WorkspaceScreens.TABLE_NAME).contains(table)) {
                throw new IllegalArgumentException("Unknown table: " + uri);
            }
        }
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "title TEXT,"
                    + "intent TEXT,"
                    + "container INTEGER,"
                    + "screen INTEGER,"
                    + "cellX INTEGER,"
                    + "cellY INTEGER,"
                    + "spanX INTEGER,"
                    + "spanY INTEGER,"
                    + "itemType INTEGER,"
                    + "iconType INTEGER,"
                    + "iconPackage TEXT,"
                    + "iconResource TEXT,"
                    + "icon BLOB,"
                    + "appWidgetId INTEGER NOT NULL DEFAULT -1"
                    + ");");
            db.execSQL("CREATE TABLE workspaceScreens ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "screenRank INTEGER"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // version 1 is the only one
        }
    }
}
