package com.huawei.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.filter.ThemeIconFilterManager;
import com.huawei.launcher.theme.filter.sample.BluePhantomFilter;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeConfigActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void okAppliesThePickedColourThemeAndAnnouncesIt() {
        ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().get();
        prefs.edit().putInt("pref_color_theme_color", 0xFF2196F3).putString("pref_color_theme_mask", "color_theme_mask_circle")
                .putString("pref_color_theme_filter", "2").commit();
        screen.findViewById(R.id.button_ok).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("com.huawei.launcher.colortheme", SettingData.getThemePackageName(app));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.huawei.launcher.ACTION_COLOR_THEME_SETTING", sent.getAction());
        assertTrue(sent.getBooleanExtra("EXTRA_PREF_CHANGE", false));
        assertTrue(new ThemeIconFilterManager(app).getFilter() instanceof BluePhantomFilter);
    }

    @Test
    public void cancelRestoresWhatWasSetWhenTheScreenOpened() {
        prefs.edit().putString("pref_color_theme_mask", "color_theme_mask_circle").putInt("pref_color_theme_color", 0xFFFF0000).commit();
        ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().get();
        prefs.edit().putString("pref_color_theme_mask", "color_theme_mask_square").putInt("pref_color_theme_color", 0xFF00FF00).commit();
        screen.findViewById(R.id.button_cancel).performClick();

        assertTrue(screen.isFinishing());
        assertEquals("color_theme_mask_circle", prefs.getString("pref_color_theme_mask", null));
        assertEquals(0xFFFF0000, prefs.getInt("pref_color_theme_color", 0));
        assertEquals(app.getPackageName(), SettingData.getThemePackageName(app));
    }
}
