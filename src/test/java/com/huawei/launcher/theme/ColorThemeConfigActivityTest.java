/*
 * Drives the colour theme settings screen under Robolectric, writing its preferences straight into
 * the default SharedPreferences and reading back what OK or Cancel leaves behind. The first two
 * tests open the screen alone and check the stored theme package, the result code, the first
 * broadcast and the icon filter. The last test starts at the launcher, reaches this screen through
 * the settings row, confirms a new colour and compares one icon pixel before and after. That test
 * runs work on both the model's worker looper and the main looper, so it keeps stepping both in
 * turn.
 */
package com.huawei.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.LauncherSetting;
import com.huawei.launcher.ShortcutInfo;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.filter.ThemeIconFilterManager;
import com.huawei.launcher.theme.filter.sample.BluePhantomFilter;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeConfigActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Same default preferences the screen and ThemeIconFilterManager read; each test writes keys
     * here directly instead of through the pickers.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void okAppliesThePickedColourThemeAndAnnouncesIt() {
        ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().get();
        // These are written after setup, as choices made while the screen is open; filter value
        // "2" is the one the last assertion expects to yield a BluePhantomFilter.
        prefs.edit().putInt("pref_color_theme_color", 0xFF2196F3).putString("pref_color_theme_mask", "color_theme_mask_circle")
                .putString("pref_color_theme_filter", "2").commit();
        screen.findViewById(R.id.button_ok).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // OK switches the stored theme package from the app's own package to the colour theme
        // package.
        assertEquals("com.huawei.launcher.colortheme", SettingData.getThemePackageName(app));
        // Index 0 is the first broadcast the application sent during this test, so the colour
        // theme announcement must come before any other.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.huawei.launcher.ACTION_COLOR_THEME_SETTING", sent.getAction());
        assertTrue(sent.getBooleanExtra("EXTRA_PREF_CHANGE", false));
        assertTrue(new ThemeIconFilterManager(app).getFilter() instanceof BluePhantomFilter);
    }

    @Test
    public void cancelRestoresWhatWasSetWhenTheScreenOpened() {
        // Values present when the screen opens are the ones Cancel has to bring back.
        prefs.edit().putString("pref_color_theme_mask", "color_theme_mask_circle").putInt("pref_color_theme_color", 0xFFFF0000).commit();
        ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().get();
        // Changes made while the screen is open: Cancel must turn the square mask back into circle
        // and 0xFF00FF00 back into 0xFFFF0000.
        prefs.edit().putString("pref_color_theme_mask", "color_theme_mask_square").putInt("pref_color_theme_color", 0xFF00FF00).commit();
        screen.findViewById(R.id.button_cancel).performClick();

        assertTrue(screen.isFinishing());
        assertEquals("color_theme_mask_circle", prefs.getString("pref_color_theme_mask", null));
        assertEquals(0xFFFF0000, prefs.getInt("pref_color_theme_color", 0));
        // The theme package stays the app's own one, so Cancel never switches to the colour theme.
        assertEquals(app.getPackageName(), SettingData.getThemePackageName(app));
    }

    /**
     * Each pass drains the worker looper, then runs one second of the paused main looper, so work
     * handed from one to the other gets run; three passes allow a few such hand-offs.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The top-left pixel of the Notes icon on the desktop's first page. */
    private static int notesIconCorner(Launcher launcher) {
        // Takes the cell layout shown as page 0 and walks its icon views in child order.
        ViewGroup icons = launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getScreenIdForPageIndex(0)).getShortcutsAndWidgets();
        for (int i = 0; ; i++) {
            // Every child's tag is cast to ShortcutInfo, and the loop has no end test, so the
            // notes icon has to be on this page.
            ShortcutInfo info = (ShortcutInfo) icons.getChildAt(i).getTag();
            if (info.intent.getComponent() != null && "com.example.notes".equals(info.intent.getComponent().getPackageName())) {
                // Pixel (0, 0) of the drawn icon is enough to tell one colour treatment from
                // another.
                return info.getIcon(null).getPixel(0, 0);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theColourThemeRowInSettingsOpensThisScreenAndOkRedrawsTheDesktopIcons() {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Registering a MAIN/LAUNCHER activity for this package makes it an app the launcher loads
        // and places on the desktop.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // Turns off the first-run welcome so setup goes straight to the desktop.
        SettingData.setIsFirstRunWelcome(app, false);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        // Baseline pixel, taken after idle() so the desktop has finished loading.
        int before = notesIconCorner(home.get());

        home.get().startSettings();
        // Leaving the launcher as opening settings would, so that restart().resume() can later
        // bring it back and redraw.
        home.pause().stop();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // Clicking the colour theme row must start ColorThemeConfigActivity, which the next
        // assertion reads from the intent the settings screen started.
        setting.findPreference("pref_color_theme").performClick(setting.getPreferenceScreen());
        Intent opened = shadowOf(setting).getNextStartedActivity();
        assertEquals(ColorThemeConfigActivity.class.getName(), opened.getComponent().getClassName());
        ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class, opened).setup().get();
        // Shape and colour chosen on the screen; Color.RED differs from whatever colour was in
        // force before.
        prefs.edit().putString("pref_color_theme_below", "color_theme_below_square").putInt("pref_color_theme_color", Color.RED).commit();
        screen.findViewById(R.id.button_ok).performClick();
        home.restart().resume();
        idle();

        // A changed corner pixel shows the desktop icons were redrawn with the new colour theme.
        assertNotEquals(before, notesIconCorner(home.get()));
    }
}
