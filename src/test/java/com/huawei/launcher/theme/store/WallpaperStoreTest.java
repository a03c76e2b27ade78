/*
 * Checks the wallpaper tab of the theme store under Robolectric with native graphics, so bitmaps
 * are really encoded and decoded. The online test starts the config service and uses waitUntil to
 * poll until its result can be read, then counts the entries of the online grid. The local tests
 * save one picture through the cropper's static save method, open the tab, and drive the local
 * page's grid by click and by long press. Config.init runs before every test and the wallpaper
 * root folder is deleted after it, so files saved by one test cannot change the counts the next
 * one expects.
 */
package com.huawei.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.huawei.launcher.theme.store.config.Config;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreTest {
    /**
     * The online test places its pictures in this rule's wallpapers folder; the local tests use
     * its root only as the source of the picture they save.
     */
    @Rule
    public LocalStore tmp = new LocalStore();
    private final Context app = RuntimeEnvironment.getApplication();

    /** The store (KKStoreTabHostActivity) that hosts the wallpaper tab measures the screen first. */
    @Before
    public void hostStore() {
        Config.init(app);
    }

    @After
    public void clearWallpapers() {
        // Without this, a wallpaper saved by one local test would still be on disk in the next and
        // could change the grid counts it asserts.
        FileUtil.deleteFolder(FileUtil.ROOT_PATH);
    }

    /**
     * Writes a solid blue 64 x 48 PNG, so the code under test gets a real, decodable image file;
     * the quality of 100 is ignored for PNG, which is lossless.
     */
    private File picture(File dir, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Both pages of the tab are searched for the same photo_grid id, so one lookup serves the
     * online page and the local page.
     */
    private static GridView photoGrid(View page) {
        return (GridView) page.findViewById(R.id.photo_grid);
    }

    /** Runs the main looper until the condition holds (AsyncTasks and services finish on their own threads). */
    static void waitUntil(java.util.function.BooleanSupplier condition) {
        // Both steps are needed: idling advances the main looper's clock by 50 ms and runs the
        // callbacks the background work has posted, while the real 50 ms sleep gives that work
        // time to run; after 100 rounds, about 5 seconds, the loop gives up.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition that turned true only in the last round still passes
        // and one that never did fails the test.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theOnlineTabListsTheServersWallpapers() throws IOException {
        File wallpapers = tmp.newFolder("wallpapers");
        picture(wallpapers, "sea.png");
        picture(wallpapers, "sky.png");
        // startCommand runs onStartCommand, and an IntentService hands the intent to its worker
        // thread from there, which is why the result is awaited below.
        Intent fetch = new Intent(app, WpaperConfigService.class).setAction("com.huawei.launcher.ACTION_GET_THEME_CONFIG");
        Robolectric.buildIntentService(WpaperConfigService.class, fetch).create().startCommand(0, 1);
        // The online grid is read right after the activity is set up, so the configuration must
        // already be loaded; the two pictures placed above are expected as two grid entries.
        waitUntil(() -> WallpaperUtil.getOnLineWallpaperConfig() != null);
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        assertEquals(2, photoGrid(tab.mWallpaperOnlineView).getAdapter().getCount());
    }

    /** The local page, the only other page of the wallpaper tab. */
    private static WallpaperLocalView localView(WallpaperTabActivity tab) {
        // The ViewPager's child at index 1 is taken as the local page; the cast fails if the order
        // of the pages changes.
        return (WallpaperLocalView) ((android.support.v4.view.ViewPager) tab.findViewById(R.id.viewpage)).getChildAt(1);
    }

    @Test
    public void aLocalWallpaperOpensInTheCropperWhichSetsItAndClosesTheStore() throws IOException {
        WallpaperUtil.initDir();
        WallpaperCropperActivity.saveWallpaper(app, Uri.fromFile(picture(tmp.getRoot(), "meadow.png")), false);
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        GridView grid = photoGrid(localView(tab));
        // After one save the grid holds two entries, and the saved picture is expected at position
        // 1, the position clicked here and deleted in the long-press test.
        assertEquals(2, grid.getAdapter().getCount());

        // performItemClick needs the view of the item, so the adapter builds one for position 1;
        // position and id are both passed as 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // The tab starts the cropper for a result, so its intent is taken from the for-result
        // queue rather than from plain started activities.
        ShadowActivity.IntentForResult crop = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(WallpaperCropperActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The cropper is built from the exact intent the tab sent, so it opens the picture the tab
        // chose.
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.cropper_set).performClick();
        // Setting the wallpaper does not finish the cropper at once, so the test waits for
        // isFinishing before reading the result.
        waitUntil(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The order extra "finish" is what the cropper hands back to the tab that started it for a
        // result.
        assertEquals("finish", shadowOf(cropper).getResultIntent().getStringExtra("order"));
        // The shadow wallpaper manager keeps the bitmap set for the system flag, so a non-null
        // value shows the cropper really set one.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aLongPressDeletesTheWallpaperAndItsThumbnail() throws IOException {
        WallpaperUtil.initDir();
        WallpaperCropperActivity.saveWallpaper(app, Uri.fromFile(picture(tmp.getRoot(), "meadow.png")), false);
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        GridView grid = photoGrid(localView(tab));

        // The long-press listener is called directly with the view of position 1; it is expected
        // to open a confirmation dialog whose positive button is clicked next.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();

        // Both the wallpaper, expected as meadow.jpg under Path, and its thumbnail, expected as
        // meadow.png under THUMB_PATH, must be gone, and the grid must drop to one entry.
        assertFalse(new File(WallpaperUtil.Path + "meadow.jpg").exists());
        assertFalse(new File(WallpaperUtil.THUMB_PATH + "meadow.png").exists());
        assertEquals(1, grid.getAdapter().getCount());
    }
}
