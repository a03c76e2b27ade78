/*
 * Runs the theme editor end to end against feeds served from the rule's folder. Before each test,
 * a blue wallpaper PNG, an icon-pack zip and a decoration zip are written there. The tests open
 * the editor from the store, pick a wallpaper, an icon pack and a decoration, then save and apply
 * the result and check the files, settings, broadcast and wallpaper. They also cover cached and
 * failing inputs. Background work is awaited by waitUntil. The editor's static selection is reset
 * before each test and the app's files are deleted after it, because both outlive a single test.
 */
package com.huawei.launcher.diytheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huawei.launcher.diytheme.act.DIYThemeActivity;
import com.huawei.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.huawei.launcher.diytheme.model.DecorateBean;
import com.huawei.launcher.diytheme.model.ThemeIconBeans;
import com.huawei.launcher.diytheme.ui.DIYThemeView;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.LocalStore;
import com.huawei.launcher.theme.store.ThemeTabActivity;
import com.huawei.launcher.theme.store.beans.ThemeDataBeans;
import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.theme.store.config.WpaperConfigService;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The DIY theme editor against the local replacement of the theme servers (stubs/). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DIYThemeTest {
    /**
     * As a JUnit rule it is applied around each test; its folder (getRoot, newFolder) holds the
     * served files, and its server supplies baseUrl and can be stopped.
     */
    @Rule
    public LocalStore tmp = new LocalStore();
    /**
     * The application context is used for settings, broadcasts and WallpaperManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes a 32x32 PNG of a single colour; PNG is lossless, so the quality argument of 100 has
     * no effect on the output.
     */
    private static void png(java.io.OutputStream out, int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /**
     * Creates dir/name.zip, and each named entry gets its own red PNG because png writes into
     * whichever entry is currently open.
     */
    private void zip(File dir, String name, String... entries) throws IOException {
        dir.mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name + ".zip")));
        for (String entry : entries) {
            zip.putNextEntry(new ZipEntry(entry));
            png(zip, Color.RED);
        }
        // Closing the stream writes the zip's central directory, and without it the archive cannot
        // be read.
        zip.close();
    }

    @Before
    public void serveFeeds() throws IOException {
        File wallpapers = tmp.newFolder("wallpapers");
        FileOutputStream sea = new FileOutputStream(new File(wallpapers, "sea.png"));
        png(sea, Color.BLUE);
        sea.close();
        // These entry names are the ones the tests look for later, such as setting.png under
        // blue_preview and DIY_0.
        zip(new File(tmp.getRoot(), "iconpacks"), "blue", "setting.png", "allapps.png", "tool_box.png", "desktop_theme.png");
        zip(new File(tmp.getRoot(), "decorations"), "round", "theme_back_icon.png", "theme_mask_icon.png", "theme_up_icon.png");
        // These fields are static, so a pick made in an earlier test would otherwise leak into
        // this one.
        DIYThemeView.curSelectedTheme = null;
        DIYThemeView.useSelectdTheme = -1;
    }

    @After
    public void clearFiles() {
        // The app writes under FileUtil.ROOT_PATH, outside the rule's folder, so those files are
        // removed here.
        FileUtil.deleteFolder(FileUtil.ROOT_PATH);
    }

    /** Runs the main looper until the condition holds (downloads finish on their own threads). */
    static void waitUntil(BooleanSupplier condition) {
        // This runs at most 100 rounds, each advancing the main looper's clock by 50 ms so delayed
        // posts run and then sleeping 50 ms of real time for the other threads, which gives about
        // 10 s in the worst case; the final assertTrue fails the test if the condition still does
        // not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Turning the interruption into an AssertionError fails the test instead of
                // swallowing the interruption.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the list row at this position once the step's feed is in (row 1 has this view type), then waits for its load. */
    private static void pick(DIYThemeView view, int rowOneType, int position) {
        RecyclerView list = view.getRecyclerView();
        // The row-one view type tells the current step's list apart from the previous step's list,
        // and the progress bar check makes sure the feed has finished loading.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.getAdapter().getItemViewType(1) == rowOneType && view.getProgressBar().getVisibility() != View.VISIBLE);
        // Without a measure and layout pass, the RecyclerView binds no rows, so
        // findViewHolderForAdapterPosition would return null; a 480x2000 frame is tall enough for
        // position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitUntil(() -> view.getProgressBar().getVisibility() != View.VISIBLE);
    }

    @Test
    public void theStoreOpensTheEditorWhichTakesAWallpaperAnIconPackAndADecorationFromTheFeeds() {
        Robolectric.buildIntentService(WpaperConfigService.class,
                new Intent().setAction("com.huawei.launcher.ACTION_GET_THEME_CONFIG")).create().startCommand(0, 1);
        waitUntil(() -> WallpaperUtil.getOnLineWallpaperConfig() != null);
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        store.findViewById(R.id.fab).performClick();
        Intent open = shadowOf(store).getNextStartedActivity();
        assertEquals(DIYThemeActivity.class.getName(), open.getComponent().getClassName());

        DIYThemeActivity editor = Robolectric.buildActivity(DIYThemeActivity.class, open).setup().get();
        DIYThemeView view = editor.getView();
        // The wallpaper step's rows have type 2, and position 2 is expected to hold the served sea
        // wallpaper.
        pick(view, 2, 2);
        assertEquals("sea", ((WallpaperDataBeans) view.getWallpaperView().getTag()).WallpaperName);

        // Each "next" click moves the editor on one step; the icon and decoration steps both use
        // row type 4.
        editor.findViewById(R.id.next).performClick();
        pick(view, 4, 2);
        assertEquals("blue", ((ThemeIconBeans) view.getThemeIconView().getTag()).theme_name_cn);
        // Picking the pack should unpack its images into blue_preview.
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "blue_preview/setting.png").isFile());

        editor.findViewById(R.id.next).performClick();
        pick(view, 4, 2);
        assertEquals("round", ((DecorateBean) view.getDecoratePreview().getTag()).name);
        // The decoration's files show up separately from its selection, so they get their own
        // wait.
        waitUntil(() -> new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/.round/theme_mask_icon.png").isFile());

        // Finishing should write the preview and setting images into the temp folder and start the
        // save screen with the icon pack passed as an extra.
        editor.findViewById(R.id.over).performClick();
        Intent save = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveAndUseDIYThemeAct.class.getName(), save.getComponent().getClassName());
        assertEquals("blue", ((ThemeIconBeans) save.getSerializableExtra("diy_theme_icon")).theme_name_cn);
        assertTrue(new File(FileUtil.DIY_THEME_TEMP_PATH + "/12.jpg").isFile());
        assertTrue(new File(FileUtil.DIY_THEME_TEMP_PATH + "/display_setting.png").isFile());
    }

    /** The editor's hand-over: its work folder (12.jpg) and its picks (wallpaper, icon pack, no decoration) as extras. */
    private Intent editorResult() throws IOException {
        // Builds the editor's output by hand, so the folder has to be created first.
        new File(FileUtil.DIY_THEME_TEMP_PATH).mkdirs();
        FileOutputStream preview = new FileOutputStream(FileUtil.DIY_THEME_TEMP_PATH + "/12.jpg");
        png(preview, Color.GREEN);
        preview.close();
        WallpaperDataBeans wallpaper = new WallpaperDataBeans();
        // A file URI points straight at the rule's wallpaper, while the icon pack is fetched from
        // the server through apk_url.
        wallpaper.WallpaperLocalUri = Uri.fromFile(new File(tmp.getRoot(), "wallpapers/sea.png")).toString();
        ThemeIconBeans icons = new ThemeIconBeans();
        icons.theme_name_cn = "blue";
        icons.apk_url = tmp.server.baseUrl() + "/iconpacks/blue.zip";
        return new Intent(app, SaveAndUseDIYThemeAct.class).putExtra("diy_wallpaper", wallpaper)
                .putExtra("diy_theme_icon", icons);
    }

    private void saveAndUse(Intent intent, String name) {
        // Applying a theme is expected to kill the app's own process, so earlier kills are cleared
        // to make wasKilled reflect only this save.
        ShadowProcess.clearKilledProcesses();
        SaveAndUseDIYThemeAct act = Robolectric.buildActivity(SaveAndUseDIYThemeAct.class, intent).setup().get();
        act.findViewById(R.id.save_and_apply).performClick();
        waitUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(name, SettingData.getThemeFileName(app));
    }

    @Test
    public void saveAndUseWritesAppliesAndListsDIY0ThenASecondSaveTakesDIY1() throws IOException {
        saveAndUse(editorResult(), "DIY_0");
        for (String file : new String[] {"wallpaper.jpg", "preview.jpg", "setting.png", "desktop_theme.png"}) {
            assertTrue(file, new File(FileUtil.THEME_FILE_PATH + "DIY_0/" + file).isFile());
        }
        assertEquals("com.huawei.launcher.androidDIY", SettingData.getThemePackageName(app));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.huawei.launcher.ACTION_APPLY_THEME".equals(i.getAction())
                        && "DIY_0".equals(i.getStringExtra("EXTRA_THEME_NAME"))));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // With DIY_0 already saved, the next save is expected to be named DIY_1.
        saveAndUse(editorResult(), "DIY_1");

        // A theme_config with an empty theme list gives the store a config without online themes,
        // so it lists only installed themes.
        FileWriter config = new FileWriter(FileUtil.THEME_FILE_PATH + "theme_config");
        config.write("{\"config_version\":1,\"themes\":[]}");
        config.close();
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        // mThemeInstalledView is private, so it is read by name through reflection.
        View page = (View) ReflectionHelpers.getField(store, "mThemeInstalledView");
        ListAdapter installed = ((GridView) page.findViewById(R.id.grid_view)).getAdapter();
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < installed.getCount(); i++) {
            names.add(((ThemeDataBeans) installed.getItem(i)).mThemeName);
        }
        // The message shows the listed names if the check fails.
        assertTrue(names.toString(), names.contains("DIY_0") && names.contains("DIY_1"));
    }

    @Test
    public void aFailedIconFeedShowsTheCachedIconPacks() throws IOException {
        // The editor starts from an empty WallpaperUtil.Path, so whatever is cached there comes
        // from the first, online editor.
        FileUtil.deleteFolder(WallpaperUtil.Path);
        DIYThemeActivity editor = Robolectric.buildActivity(DIYThemeActivity.class).setup().get();
        // The icon button jumps straight to the icon-pack step.
        editor.findViewById(R.id.icon).performClick();
        pick(editor.getView(), 4, 2);
        // Stopping the server makes the second editor's feed request fail.
        tmp.server.stop();

        DIYThemeActivity offline = Robolectric.buildActivity(DIYThemeActivity.class).setup().get();
        offline.findViewById(R.id.icon).performClick();
        pick(offline.getView(), 4, 2);
        // The cached pack "blue" is still offered and can be picked while offline.
        assertEquals("blue", ((ThemeIconBeans) offline.getView().getThemeIconView().getTag()).theme_name_cn);
    }

    @Test
    public void aPickedWallpaperThatCannotBeLoadedStillLetsTheThemeBeApplied() throws IOException {
        WallpaperDataBeans gone = new WallpaperDataBeans();
        // The URI points at a file that does not exist, yet saving is still expected to finish as
        // DIY_0.
        gone.WallpaperLocalUri = Uri.fromFile(new File(tmp.getRoot(), "wallpapers/gone.png")).toString();
        saveAndUse(editorResult().putExtra("diy_wallpaper", gone), "DIY_0");
    }

    @Test
    public void aFeedWallpaperWithNoThumbnailEndsItsLoadSoTheEditorCanGoOn() {
        // The saved config has one wallpaper entry with a URL and no thumbnail field, so the
        // config service is not needed.
        WallpaperUtil.saveOnLineWallpaperConfig("{\"config_version\":1,\"wallpapers\":[{\"name\":\"sea\",\"url\":\""
                + tmp.server.baseUrl() + "/wallpapers/sea.png\"}]}");
        DIYThemeActivity editor = Robolectric.buildActivity(DIYThemeActivity.class).setup().get();
        pick(editor.getView(), 2, 2);
        assertEquals("sea", ((WallpaperDataBeans) editor.getView().getWallpaperView().getTag()).WallpaperName);
        // The "next" button is still clickable, which shows that the wallpaper's load came to an
        // end.
        assertTrue(editor.findViewById(R.id.next).isClickable());
    }
}
