package com.huawei.launcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.filter.ThemeIconFilterManager;
import com.huawei.launcher.theme.filter.base.BaseFilter;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * App icons by component, made once from the package manager and kept. When the applied theme
 * gives a component its own icon (the colour theme decorates every icon; an installed icon pack
 * names its icons in res/xml/appfilter.xml) that theme icon is shown instead. A folder theme (one
 * downloaded from the store or made in the DIY editor, kept in FileUtil.THEME_FILE_PATH + its file
 * name) gives the launcher's own items (Launcher.URI_SCHEMA://host) the image files named below, and
 * frames every icon with its decoration (theme_back_icon.png, theme_mask_icon.png, theme_up_icon.png).
 */
public class IconCache {
    /** The theme package the colour theme screen applies. */
    static final String COLOR_THEME = "com.huawei.launcher.colortheme";
    /** The hosts of the launcher's own items and, at the same index, their icon files in a folder theme. */
    private static final List<String> FOLDER_ICON_HOSTS = Arrays.asList("launcher_setting", "kk_tool_box", "kk_picks",
            "launcher_custompageview", "apps_manager", "usage_data", "theme");
    private static final String[] FOLDER_ICON_FILES = {"setting.png", "tool_box.png", "app_picks.png", "allapps.png",
            "ic_tool_box_app_manage.png", "ic_tool_box_data_usage.png", "desktop_theme.png"};

    private final Context mContext;
    private final PackageManager mPackageManager;
    private final int mIconDpi;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<ComponentName, CacheEntry>();
    /** The theme the cached theme icons were made for. */
    private String mTheme;
    /** Icon-pack drawable names by "pkg/cls", read from the theme's appfilter. */
    private HashMap<String, String> mIconPackIcons;
    private Bitmap mDefaultIcon;

    private static class CacheEntry {
        Bitmap icon;
        Bitmap themeIcon;
        boolean themeLoaded;
    }

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mIconDpi = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconDensity();
    }

    public PackageManager getPackageManager() {
        return mPackageManager;
    }

    /** Forgets every icon, e.g. after the locale or the theme changed. */
    public synchronized void flush() {
        mCache.clear();
        mIconPackIcons = null;
    }

    public Drawable getFullResDefaultActivityIcon() {
        return Resources.getSystem().getDrawableForDensity(android.R.drawable.sym_def_app_icon, mIconDpi);
    }

    /** The drawable in the launcher's icon density; the default app icon when res lacks it. */
    public Drawable getFullResIcon(Resources res, int iconId) {
        Drawable d;
        try {
            d = res.getDrawableForDensity(iconId, mIconDpi);
        } catch (Resources.NotFoundException e) {
            d = null;
        }
        return d != null ? d : getFullResDefaultActivityIcon();
    }

    /** The icon of the activity the intent starts: its theme icon if the theme has one. */
    public synchronized Bitmap getIcon(Intent intent) {
        Bitmap folderIcon = intent == null ? null : folderThemeIcon(intent.getData());
        if (folderIcon != null) {
            return folderIcon;
        }
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component == null && intent != null) {
            ResolveInfo info = mPackageManager.resolveActivity(intent, 0);
            if (info != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null) {
            return getDefaultIcon();
        }
        CacheEntry entry = cacheLocked(component);
        Bitmap themeIcon = themeIconLocked(component, entry);
        return themeIcon != null ? themeIcon : entry.icon;
    }

    /** The icon the applied theme gives the component, or null when it gives none. */
    public synchronized Bitmap getThemeIconFromIconCache(ComponentName component) {
        return themeIconLocked(component, cacheLocked(component));
    }

    private CacheEntry cacheLocked(ComponentName component) {
        String theme = SettingData.getThemePackageName(mContext);
        if (!theme.equals(mTheme)) {
            flush();
            mTheme = theme;
        }
        CacheEntry entry = mCache.get(component);
        if (entry == null) {
            entry = new CacheEntry();
            entry.icon = Utilities.createIconBitmap(getActivityIcon(component), mContext);
            mCache.put(component, entry);
        }
        return entry;
    }

    private Drawable getActivityIcon(ComponentName component) {
        try {
            ActivityInfo info = mPackageManager.getActivityInfo(component, 0);
            int iconId = info.getIconResource();
            if (iconId != 0) {
                try {
                    return getFullResIcon(mPackageManager.getResourcesForApplication(info.applicationInfo), iconId);
                } catch (PackageManager.NameNotFoundException e) {
                    // the package's resources went away: its own loader below
                }
            }
            return info.loadIcon(mPackageManager);
        } catch (PackageManager.NameNotFoundException e) {
            return getFullResDefaultActivityIcon();
        }
    }

    private Bitmap themeIconLocked(ComponentName component, CacheEntry entry) {
        if (!entry.themeLoaded) {
            entry.themeLoaded = true;
            if (COLOR_THEME.equals(mTheme)) {
                entry.themeIcon = Utilities.createIconBitmap(attachBelowUponBitmapDrawable(
                        new BitmapDrawable(mContext.getResources(), entry.icon), getLabel(component)), mContext);
            } else if (!mContext.getPackageName().equals(mTheme)) {
                entry.themeIcon = loadIconPackIcon(component);
                if (entry.themeIcon == null) {
                    entry.themeIcon = decorateWithFolderTheme(entry.icon);
                }
            }
        }
        return entry.themeIcon;
    }

    private String getLabel(ComponentName component) {
        try {
            return mPackageManager.getActivityInfo(component, 0).loadLabel(mPackageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return component.getPackageName();
        }
    }

    /** The icon-pack theme's icon for the component; null when the pack has none (or is no installed package). */
    private Bitmap loadIconPackIcon(ComponentName component) {
        try {
            Resources res = mPackageManager.getResourcesForApplication(mTheme);
            if (mIconPackIcons == null) {
                mIconPackIcons = new HashMap<String, String>();
                int xml = res.getIdentifier("appfilter", "xml", mTheme);
                if (xml != 0) {
                    XmlResourceParser parser = res.getXml(xml);
                    try {
                        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                            String item = type == XmlPullParser.START_TAG && "item".equals(parser.getName())
                                    ? parser.getAttributeValue(null, "component") : null;
                            // component="ComponentInfo{package/class}"
                            if (item != null && item.startsWith("ComponentInfo{") && item.endsWith("}")) {
                                mIconPackIcons.put(item.substring(14, item.length() - 1), parser.getAttributeValue(null, "drawable"));
                            }
                        }
                    } finally {
                        parser.close();
                    }
                }
            }
            String name = mIconPackIcons.get(component.flattenToString());
            int id = name == null ? 0 : res.getIdentifier(name, "drawable", mTheme);
            return id == 0 ? null : Utilities.createIconBitmap(getFullResIcon(res, id), mContext);
        } catch (Exception e) {
            // not an installed package, or an unreadable appfilter: no theme icon
            return null;
        }
    }

    /**
     * The applied folder theme's folder (with "/"), or null when the applied theme is no folder theme:
     * a downloaded theme's package is "com.huawei.launcher." + its file name, a DIY theme's is androidDIY.
     */
    private String folderTheme() {
        String name = SettingData.getThemeFileName(mContext);
        String pkg = SettingData.getThemePackageName(mContext);
        return !name.isEmpty() && (pkg.equals("com.huawei.launcher." + name) || pkg.equals("com.huawei.launcher.androidDIY"))
                ? FileUtil.THEME_FILE_PATH + name + "/" : null;
    }

    /** The folder theme's (decorated) image for the launcher's own item the URI names; null if it has none. */
    Bitmap folderThemeIcon(Uri data) {
        String dir = folderTheme();
        int hostIndex = dir != null && data != null && Launcher.URI_SCHEMA.equalsIgnoreCase(data.getScheme())
                ? FOLDER_ICON_HOSTS.indexOf(data.getHost()) : -1;
        Bitmap file = hostIndex < 0 ? null : decode(dir + FOLDER_ICON_FILES[hostIndex]);
        if (file == null) {
            return null;
        }
        Bitmap icon = Utilities.createIconBitmap(new BitmapDrawable(mContext.getResources(), file), mContext);
        Bitmap decorated = decorateWithFolderTheme(icon);
        return decorated != null ? decorated : icon;
    }

    /** The image in the file, or null when there is none. */
    private static Bitmap decode(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The icon on the folder theme's back image, cut by its mask and under its up image (each may be
     * missing); null when no folder theme is applied or it has no decoration.
     */
    private Bitmap decorateWithFolderTheme(Bitmap icon) {
        String dir = folderTheme();
        if (dir == null) {
            return null;
        }
        Bitmap back = decode(dir + "theme_back_icon.png");
        Bitmap mask = decode(dir + "theme_mask_icon.png");
        Bitmap up = decode(dir + "theme_up_icon.png");
        if (back == null && mask == null && up == null) {
            return null;
        }
        Rect all = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        Bitmap layer = icon.copy(Bitmap.Config.ARGB_8888, true);
        if (mask != null) {
            Paint cut = new Paint(Paint.FILTER_BITMAP_FLAG);
            cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            new Canvas(layer).drawBitmap(mask, null, all, cut);
        }
        Bitmap result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (back != null) {
            canvas.drawBitmap(back, null, all, null);
        }
        canvas.drawBitmap(layer, 0, 0, null);
        if (up != null) {
            canvas.drawBitmap(up, null, all, null);
        }
        return result;
    }

    /**
     * Puts the colour theme's pieces around an icon: the "below" image tinted with the theme colour
     * (with random colours, one picked from the label, so an app keeps its colour), the icon scaled
     * and filtered, cut to the "mask" image, and the "upon" image on top. Other themes leave the
     * icon as it is. The images are drawables of this app named by the colour theme settings.
     */
    public Drawable attachBelowUponBitmapDrawable(BitmapDrawable icon, String label) {
        if (!COLOR_THEME.equals(SettingData.getThemePackageName(mContext))) {
            return icon;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Drawable below = getThemeDrawable(prefs.getString("pref_color_theme_below", "none"), size);
        if (below != null) {
            int color = prefs.getBoolean("pref_color_theme_color_random", false)
                    ? Color.HSVToColor(new float[] {(label.hashCode() & 0x7fffffff) % 360, 0.6f, 0.9f})
                    : prefs.getInt("pref_color_theme_color", -1);
            below.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            below.draw(canvas);
        }

        Bitmap app = icon.getBitmap();
        BaseFilter filter = new ThemeIconFilterManager(mContext).getFilter();
        if (filter != null) {
            app = filter.filter(app);
        }
        int inset = Math.round(size * (1f - prefs.getFloat("pref_color_app_icon_scale", 0.85f)) / 2f);
        Rect dst = new Rect(inset, inset, size - inset, size - inset);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        Drawable mask = getThemeDrawable(prefs.getString("pref_color_theme_mask", "none"), size);
        if (mask != null) {
            Bitmap masked = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(masked);
            mask.draw(maskCanvas);
            // keeps the icon only where the mask is opaque
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(app, null, dst, paint);
            canvas.drawBitmap(masked, 0, 0, null);
        } else {
            canvas.drawBitmap(app, null, dst, paint);
        }

        Drawable upon = getThemeDrawable(prefs.getString("pref_color_theme_upon", "none"), size);
        if (upon != null) {
            upon.draw(canvas);
        }
        return new BitmapDrawable(mContext.getResources(), result);
    }

    /** This app's drawable of that name sized to the icon, or null for "none" or an unknown name. */
    private Drawable getThemeDrawable(String name, int size) {
        int id = "none".equals(name) ? 0 : mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable d = mContext.getResources().getDrawable(id).mutate();
        d.setBounds(0, 0, size, size);
        return d;
    }

    private Bitmap getDefaultIcon() {
        if (mDefaultIcon == null) {
            mDefaultIcon = Utilities.createIconBitmap(getFullResDefaultActivityIcon(), mContext);
        }
        return mDefaultIcon;
    }
}
