package com.huawei.launcher.diytheme.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.launcher.util.FileUtil;
import com.huawei.launcher.util.IOUtil;
import com.huawei.launcher.util.WallpaperUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for the DIY themes, each kept in its own folder FileUtil.THEME_FILE_PATH + name.
 * <p>
 * The icon-pack and decoration feeds are cached as files beside the theme folders; their
 * config_version (the same key as the store's feeds) is kept in the store's prefs, so a feed is
 * stored again only when it is newer.
 */
public final class DIYUtils {
    /** The icon-pack feed as last stored. */
    static final String ICON_PACK_CONFIG = FileUtil.THEME_FILE_PATH + "diy_icon_pack_config";
    /** The decoration feed as last stored. */
    static final String DECORATE_CONFIG = FileUtil.THEME_FILE_PATH + "diy_decorate_config";
    private static final String PREFS = "store_pref_file";
    private static final String ICON_PACK_VERSION = "diy_icon_pack_version";
    private static final String DECORATE_VERSION = "diy_decorate_version";
    /** The image of a decoration that sits behind each icon. */
    private static final String DECORATE_BACK = "theme_back_icon.png";

    private DIYUtils() {
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Whether the DIY theme of this name still has its folder. */
    public static boolean checkLocalDIYThemeExists(String name) {
        return new File(FileUtil.THEME_FILE_PATH + name).isDirectory();
    }

    /** Whether the icon folder brings its own decoration (a back image). */
    public static boolean checkCurThemeHasDecorate(String dir) {
        return new File(dir, DECORATE_BACK).isFile();
    }

    /** Whether a downloaded folder is usable: it exists and holds at least one non-empty file. */
    public static boolean checkResAvailable(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isFile() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /** The system wallpaper as a bitmap; null when there is none to read. */
    public static Bitmap getCurrentWallpaper(Context context) {
        Drawable drawable;
        try {
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException e) {
            // reading the wallpaper needs a permission newer systems do not give
            return null;
        }
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap to dir/fileName (made if missing): PNG for a ".png" name, else JPEG at quality 100. */
    public static void saveImage(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(out);
        }
    }

    /** Sets the bitmap as the system wallpaper at the given size. */
    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size) {
        WallpaperUtils.realSetWallpaper(context, bitmap, size);
    }

    /**
     * The drawable of this name in the package pkg: taken from resources when pkg is this app,
     * else from the installed package; null when it has none.
     */
    public static Drawable getOtherThemeIcon(Resources resources, String pkg, String name, Context context) {
        try {
            Resources res = pkg.equals(context.getPackageName()) ? resources
                    : context.getPackageManager().getResourcesForApplication(pkg);
            int id = res.getIdentifier(name, "drawable", pkg);
            return id == 0 ? null : res.getDrawable(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Copies every file and folder in src into dst (made if missing). */
    public static void copyFolder(String src, String dst) {
        File[] files = new File(src).listFiles();
        new File(dst).mkdirs();
        if (files == null) {
            return;
        }
        for (File file : files) {
            File target = new File(dst, file.getName());
            if (file.isDirectory()) {
                copyFolder(file.getPath(), target.getPath());
                continue;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(file);
                out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (out != null) {
                    IOUtil.close(out);
                    target.delete();
                }
            } finally {
                IOUtil.close(in);
                IOUtil.close(out);
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String getOnLineIconPackConfig() {
        return FileUtil.readText(ICON_PACK_CONFIG);
    }

    public static void saveOnLineIconPackConfig(String config) {
        FileUtil.writeText(ICON_PACK_CONFIG, config);
    }

    public static String getOnLineDecorateConfig() {
        return FileUtil.readText(DECORATE_CONFIG);
    }

    public static void saveOnLineDecorateConfig(String config) {
        FileUtil.writeText(DECORATE_CONFIG, config);
    }

    /** The version of the stored icon-pack feed; 0 when none is stored. */
    public static int getIconPackVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(ICON_PACK_VERSION, 0);
    }

    /** The config_version of an icon-pack feed; 0 for a feed that cannot be read. */
    public static int getIconPackVersion(String json) {
        return version(json);
    }

    public static void saveIconPackVersion(Context context, int version) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(ICON_PACK_VERSION, version).commit();
    }

    /** The version of the stored decoration feed; 0 when none is stored. */
    public static int getDecorateVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(DECORATE_VERSION, 0);
    }

    /** The config_version of a decoration feed; 0 for a feed that cannot be read. */
    public static int getDecorateVersion(String json) {
        return version(json);
    }

    public static void saveDecorateVersion(Context context, int version) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(DECORATE_VERSION, version).commit();
    }

    private static int version(String json) {
        try {
            return new JSONObject(json).optInt("config_version");
        } catch (JSONException e) {
            return 0;
        }
    }
}
