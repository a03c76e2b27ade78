/*
 * Replacement for the theme store's outside servers (config endpoint, theme feed, wallpaper feed, zip and image
 * downloads), which can't be had: a small HTTP server on 127.0.0.1 that builds its feeds from a folder.
 *
 *   FOLDER/themes/NAME.zip      a theme (its preview NAME.png beside it, if any) -> package "com.huawei.launcher.NAME"
 *   FOLDER/wallpapers/NAME.jpg  a wallpaper (or .png)
 *   FOLDER/iconpacks/NAME.zip   a DIY icon pack (its preview picture NAME.png beside it, if any)
 *   FOLDER/decorations/NAME.zip a DIY icon decoration (its preview picture NAME.png beside it, if any)
 *
 * Paths served: /cfg/get_cfg.php (the config answer naming the two feeds), /theme_cfg.txt, /wallpaper_cfg.txt and
 * the files under /themes/ and /wallpapers/, and the DIY editor's feeds /diy_theme_icons_pack_cloud_cfg.txt and
 * /diy_theme_base_up_mask_cloud_conf.txt with the files under /iconpacks/ and /decorations/. A feed's config_version
 * is the newest file time in seconds, so it grows when the folder changes. The app is pointed at the server through
 * its own settings: pointStoreAt() writes the cached config urls the config services read ("store_pref_file") and
 * the DIY feed addresses the editor reads (IconThemeWokerTask.path and decoratePath), so no address is fixed in the
 * code.
 */
package com.example.themeserver;

import android.content.Context;

import com.huawei.launcher.diytheme.task.IconThemeWokerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

public class LocalThemeServer {
    private final File mFolder;
    private ServerSocket mSocket;
    private Thread mThread;

    public LocalThemeServer(File folder) {
        mFolder = folder;
    }

    /** Starts serving on a free port of 127.0.0.1. */
    public void start() throws IOException {
        mSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        mThread = new Thread("LocalThemeServer") {
            @Override
            public void run() {
                while (!mSocket.isClosed()) {
                    try {
                        Socket client = mSocket.accept();
                        try {
                            answer(client);
                        } finally {
                            client.close();
                        }
                    } catch (IOException e) {
                        // socket closed by stop(), or a client gone
                    }
                }
            }
        };
        mThread.start();
    }

    public void stop() throws IOException {
        mSocket.close();
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + mSocket.getLocalPort();
    }

    /** Writes the config urls the store's config services cache, as if the config endpoint had just answered. */
    public void pointStoreAt(Context context) {
        context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit()
                .putString("theme_cfg_url", baseUrl() + "/theme_cfg.txt")
                .putString("wallpaper_cfg_url", baseUrl() + "/wallpaper_cfg.txt")
                .putLong("last_req_service_cfg", System.currentTimeMillis())
                .commit();
        IconThemeWokerTask.path = baseUrl() + "/diy_theme_icons_pack_cloud_cfg.txt";
        IconThemeWokerTask.decoratePath = baseUrl() + "/diy_theme_base_up_mask_cloud_conf.txt";
    }

    private void answer(Socket client) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        String request = reader.readLine();
        String line;
        while ((line = reader.readLine()) != null && line.length() > 0) {
            // headers are not needed
        }
        String path = request == null ? "" : request.split(" ")[1];
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        OutputStream out = client.getOutputStream();
        try {
            if (path.equals("/cfg/get_cfg.php")) {
                JSONObject cfg = new JSONObject();
                cfg.put("theme_cfg", baseUrl() + "/theme_cfg.txt");
                cfg.put("wallpaper_cfg", baseUrl() + "/wallpaper_cfg.txt");
                send(out, "200 OK", "application/json", cfg.toString().getBytes("UTF-8"));
            } else if (path.equals("/theme_cfg.txt")) {
                send(out, "200 OK", "text/plain", themeFeed().getBytes("UTF-8"));
            } else if (path.equals("/wallpaper_cfg.txt")) {
                send(out, "200 OK", "text/plain", wallpaperFeed().getBytes("UTF-8"));
            } else if (path.equals("/diy_theme_icons_pack_cloud_cfg.txt")) {
                send(out, "200 OK", "text/plain", iconPackFeed().getBytes("UTF-8"));
            } else if (path.equals("/diy_theme_base_up_mask_cloud_conf.txt")) {
                send(out, "200 OK", "text/plain", decorateFeed().getBytes("UTF-8"));
            } else if ((path.startsWith("/themes/") || path.startsWith("/wallpapers/") || path.startsWith("/iconpacks/")
                    || path.startsWith("/decorations/")) && !path.contains("..")
                    && new File(mFolder, path).isFile()) {
                send(out, "200 OK", "application/octet-stream", read(new File(mFolder, path)));
            } else {
                send(out, "404 Not Found", "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (JSONException e) {
            send(out, "500 Internal Server Error", "text/plain", e.toString().getBytes("UTF-8"));
        }
    }

    /** One line: {"config_version","themes":[{package_name,theme_name_cn,theme_name_en,theme_preview,new_hot_tag,apk_url}]}. */
    String themeFeed() throws JSONException {
        JSONArray themes = new JSONArray();
        File[] zips = files("themes", ".zip");
        for (File zip : zips) {
            String name = zip.getName().substring(0, zip.getName().length() - 4);
            JSONObject theme = new JSONObject();
            theme.put("package_name", "com.huawei.launcher." + name);
            theme.put("theme_name_cn", name);
            theme.put("theme_name_en", name);
            theme.put("theme_preview", baseUrl() + "/themes/" + name + ".png");
            theme.put("new_hot_tag", 1);
            theme.put("apk_url", baseUrl() + "/themes/" + zip.getName());
            themes.put(theme);
        }
        return new JSONObject().put("config_version", version(zips)).put("themes", themes).toString();
    }

    /** {"config_version","wallpapers":[{name,url,thumb}]}, the picture itself standing as its thumbnail. */
    String wallpaperFeed() throws JSONException {
        JSONArray wallpapers = new JSONArray();
        File[] images = files("wallpapers", ".jpg", ".png");
        for (File image : images) {
            String url = baseUrl() + "/wallpapers/" + image.getName();
            wallpapers.put(new JSONObject().put("name", image.getName().substring(0, image.getName().lastIndexOf('.')))
                    .put("url", url).put("thumb", url));
        }
        return new JSONObject().put("config_version", version(images)).put("wallpapers", wallpapers).toString();
    }

    /** {"config_version","icons_pack":[{name,preview_pic_url,preview_icons_zip_url,all_icons_zip_url}]}; one zip serves both. */
    String iconPackFeed() throws JSONException {
        JSONArray packs = new JSONArray();
        File[] zips = files("iconpacks", ".zip");
        for (File zip : zips) {
            String name = zip.getName().substring(0, zip.getName().length() - 4);
            String url = baseUrl() + "/iconpacks/" + zip.getName();
            packs.put(new JSONObject().put("name", name).put("preview_pic_url", baseUrl() + "/iconpacks/" + name + ".png")
                    .put("preview_icons_zip_url", url).put("all_icons_zip_url", url));
        }
        return new JSONObject().put("config_version", version(zips)).put("icons_pack", packs).toString();
    }

    /** {"config_version","icons_pack":[{id,name,icon_decorate_url,icon_preview}]}, ids counting from 1. */
    String decorateFeed() throws JSONException {
        JSONArray decorations = new JSONArray();
        File[] zips = files("decorations", ".zip");
        for (int i = 0; i < zips.length; i++) {
            String name = zips[i].getName().substring(0, zips[i].getName().length() - 4);
            decorations.put(new JSONObject().put("id", i + 1).put("name", name)
                    .put("icon_decorate_url", baseUrl() + "/decorations/" + zips[i].getName())
                    .put("icon_preview", baseUrl() + "/decorations/" + name + ".png"));
        }
        return new JSONObject().put("config_version", version(zips)).put("icons_pack", decorations).toString();
    }

    private File[] files(String dir, String... endings) {
        File[] all = new File(mFolder, dir).listFiles();
        if (all == null) {
            return new File[0];
        }
        Arrays.sort(all);
        int n = 0;
        for (File file : all) {
            for (String ending : endings) {
                if (file.getName().endsWith(ending)) {
                    all[n++] = file;
                    break;
                }
            }
        }
        return Arrays.copyOf(all, n);
    }

    private static int version(File[] files) {
        long newest = 1000;
        for (File file : files) {
            newest = Math.max(newest, file.lastModified());
        }
        return (int) (newest / 1000);
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } finally {
            in.close();
        }
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }
}
