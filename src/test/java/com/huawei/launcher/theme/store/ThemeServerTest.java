/*
 * Runs the online theme tab against LocalStore, which serves a temporary "themes" folder holding
 * two small theme zips. The feed is fetched by running ThemeConfigService by hand, and the tab is
 * then opened on it. Downloading and unpacking run on background threads, so waitUntil steps the
 * main looper and sleeps in turn until a condition holds. A second test feeds DownLoaderTaskUtil
 * from a raw socket that drops the body halfway and checks nothing gets unpacked.
 * FileUtil.THEME_FILE_PATH lies outside the temporary folder, so it is cleared after each test.
 */
package com.huawei.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huawei.launcher.theme.store.beans.ThemeDataBeans;
import com.huawei.launcher.theme.store.config.ThemeConfigService;
import com.huawei.launcher.theme.store.util.DownLoaderTaskUtil;
import com.huawei.launcher.theme.store.util.ZipExtractorTaskUtil;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The online theme tab against the local replacement of the theme servers (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class ThemeServerTest {
    @Rule
    public LocalStore tmp = new LocalStore();
    private final Context app = RuntimeEnvironment.getApplication();

    private void themeZip(File themes, String name) throws IOException {
        // Each zip has the two entries a theme is made of here; their few bytes only need to
        // exist, not to be valid images.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(themes, name + ".zip")));
        zip.putNextEntry(new ZipEntry("wallpaper.jpg"));
        zip.write(new byte[] {1, 2, 3});
        zip.putNextEntry(new ZipEntry("theme_back_icon.png"));
        zip.write(new byte[] {4, 5});
        zip.close();
    }

    @Before
    public void serveThemes() throws IOException {
        // Two zips, "blue" and "red", make up the feed's two online entries.
        File themes = tmp.newFolder("themes");
        themeZip(themes, "blue");
        themeZip(themes, "red");
    }

    @After
    public void clearThemes() {
        // Downloads and theme_config land under THEME_FILE_PATH, which the temporary folder rule
        // does not remove.
        FileUtil.deleteFolder(FileUtil.THEME_FILE_PATH);
    }

    private static int indexOf(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ThemeDataBeans) grid.getAdapter().getItem(i)).mThemeName)) {
                return i;
            }
        }
        // −1 tells callers the name is not in the grid, which the first test uses to show a theme
        // left the online list.
        return -1;
    }

    /** Runs the main looper until the condition holds (AsyncTasks and services finish on their own threads). */
    static void waitUntil(java.util.function.BooleanSupplier condition) {
        // At most 100 rounds of 50 ms virtual looper time plus 50 ms real sleep, about five
        // seconds of wall time, before the final assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // The sleep lets background threads make progress; the looper step runs whatever they
            // posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ListAdapter installedGrid(ThemeTabActivity store) {
        return ((GridView) store.mThemeInstalledView.findViewById(R.id.grid_view)).getAdapter();
    }

    @Test
    public void theOnlineTabListsTheFeedAndADownloadedThemeMovesToInstalled() throws IOException {
        Intent fetch = new Intent(app, ThemeConfigService.class).setAction("com.huawei.launcher.ACTION_GET_THEME_CONFIG");
        // Robolectric does not run started services on its own, so the service is built and given
        // one start command here.
        Robolectric.buildIntentService(ThemeConfigService.class, fetch).create().startCommand(0, 1);
        // A non-empty theme_config file means the feed has been fetched and saved.
        waitUntil(() -> new File(FileUtil.THEME_FILE_PATH + "theme_config").length() > 0);

        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        store.gotoTab(0);
        ThemeOnlineView online = (ThemeOnlineView) store.mThemeOnlineView;
        GridView onlineGrid = (GridView) online.findViewById(R.id.grid_view);
        assertEquals(2, onlineGrid.getAdapter().getCount());
        // Before any download, one entry is already installed and both served themes are online.
        assertEquals(1, installedGrid(store).getCount());

        int blue = indexOf(onlineGrid, "blue");
        // Tapping an online theme opens a dialog, and its positive button starts the download.
        online.onItemClick(onlineGrid, null, blue, blue);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();

        // The installed count reaching 2 shows the download and unpacking both finished.
        waitUntil(() -> installedGrid(store).getCount() == 2);
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "blue/wallpaper.jpg").exists());
        // A downloaded theme is taken off the online list: 2 entries become 1.
        assertEquals(-1, indexOf(onlineGrid, "blue"));
        assertEquals(1, onlineGrid.getAdapter().getCount());
    }

    @Test
    public void aDownloadCutOffMidwayIsNotUnpacked() throws Exception {
        byte[] zip = java.nio.file.Files.readAllBytes(new File(tmp.getRoot(), "themes/blue.zip").toPath());
        // Port 0 takes any free port, and a backlog of 1 is enough for the single request this
        // test makes.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads request lines up to the blank one that ends the headers before answering.
                while (!request.readLine().isEmpty()) {
                }
                // The header promises the whole zip, so the body that follows is short of what the
                // client was told to expect.
                socket.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + zip.length + "\r\n\r\n").getBytes("UTF-8"));
                socket.getOutputStream().write(zip, 0, zip.length / 2); // the connection drops halfway
            } catch (IOException ignored) {
            }
        }).start();
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        new File(FileUtil.THEME_FILE_PATH).mkdirs();
        // The URL's file name "cut.zip" is what the final check turns into the folder name "cut".
        DownLoaderTaskUtil task = new DownLoaderTaskUtil("http://127.0.0.1:" + server.getLocalPort() + "/cut.zip", FileUtil.THEME_FILE_PATH, store);
        // The thread pool lets the download run while this thread keeps stepping the main looper.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // get() blocks until this task, on AsyncTask's default serial executor, has run, so any
        // extraction the download queued before it has finished too.
        new ZipExtractorTaskUtil("/nonexistent", "/nonexistent/", null).execute().get(); // runs after any extraction queued
        server.close();
        // No folder for "cut" proves the half-sent zip was not unpacked.
        assertFalse(new File(FileUtil.THEME_FILE_PATH + "cut").exists());
    }
}
