package com.huawei.launcher.theme.store.util;

import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The store's wallpapers on shared storage and the cached online wallpaper feed.
 * <p>
 * A local wallpaper NAME is the image {@link #Path}NAME.jpg with its thumbnail thumb/NAME.png.
 * The feed (fetched by WpaperConfigService) is one JSON object:
 * {"config_version":N,"wallpapers":[{"name","url","thumb"}]}, where url is the full image and
 * thumb its small preview.
 */
public final class WallpaperUtil {
    /** The local wallpapers; ends with a separator. */
    public static final String Path = FileUtil.ROOT_PATH + "/wallpaper/";
    /** Thumbnails of the local wallpapers, one NAME.png per NAME.jpg. */
    public static final String THUMB_PATH = Path + "thumb/";
    /** The online feed as last fetched. */
    public static final String CONFIG_PATH = Path + "wallpaper_config";

    private WallpaperUtil() {
    }

    /** Makes the wallpaper, thumbnail and cache folders. */
    public static void initDir() {
        new File(THUMB_PATH).mkdirs();
        new File(Path + "Cache/").mkdirs();
    }

    /** The local wallpaper images, newest first. */
    private static File[] listWallpapers() {
        File[] files = new File(Path).listFiles();
        if (files == null) {
            return new File[0];
        }
        List<File> images = new ArrayList<File>();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".jpg")) {
                images.add(file);
            }
        }
        File[] sorted = images.toArray(new File[images.size()]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return sorted;
    }

    /** The thumbnail paths of the local wallpapers, in the order of {@link #listAllWallpaperFileName()}. */
    public static List<String> listAllWallPaperThumbFileName() {
        List<String> thumbs = new ArrayList<String>();
        for (File image : listWallpapers()) {
            thumbs.add(THUMB_PATH + nameOf(image.getName()) + ".png");
        }
        return thumbs;
    }

    /** The paths of the local wallpaper images, newest first. */
    public static List<String> listAllWallpaperFileName() {
        List<String> images = new ArrayList<String>();
        for (File image : listWallpapers()) {
            images.add(image.getPath());
        }
        return images;
    }

    /** Deletes the local wallpaper image with this file name (NAME.jpg). */
    public static void deleteWallpaper(String fileName) {
        FileUtil.deleteFile(Path + fileName);
    }

    /** Deletes the thumbnail with this file name (NAME.png). */
    public static void deleteWallpaperThumb(String fileName) {
        FileUtil.deleteFile(THUMB_PATH + fileName);
    }

    /** The cached feed, or null when none has been fetched. */
    public static String getOnLineWallpaperConfig() {
        return FileUtil.readText(CONFIG_PATH);
    }

    /** Stores the feed for the online tab. */
    public static boolean saveOnLineWallpaperConfig(String config) {
        return FileUtil.writeText(CONFIG_PATH, config);
    }

    /** The feed's config_version; 0 for a feed that cannot be read. */
    public static int getOnLineWallpaperVersions(String config) {
        try {
            return new JSONObject(config).getInt("config_version");
        } catch (JSONException e) {
            return 0;
        }
    }

    /** The feed's wallpapers in feed order; what is read before a broken entry is kept. */
    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String config) {
        List<WallpaperDataBeans> wallpapers = new ArrayList<WallpaperDataBeans>();
        try {
            JSONArray array = new JSONObject(config).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                WallpaperDataBeans bean = new WallpaperDataBeans();
                bean.WallpaperName = item.getString("name");
                bean.WallpaperUri = item.getString("url");
                bean.WallpaperThumbUri = item.optString("thumb");
                // where its thumbnail is once the wallpaper has been saved to the local store
                bean.WallpaperThumbPath = THUMB_PATH + bean.WallpaperName + ".png";
                wallpapers.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wallpapers;
    }

    /** Whether an online wallpaper's thumbnail is at this path, i.e. it was saved to the local store. */
    public static boolean NetWallpaperThumbExists(String thumbPath) {
        return thumbPath != null && new File(thumbPath).isFile();
    }

    /** "sky.jpg" gives "sky". */
    private static String nameOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }
}
