/*
 * Checks that IconCache builds one bitmap per component and that the colour theme gives the
 * component a separate themed icon. A maps activity is added to the shadow package manager so the
 * cache can resolve it. assertSame compares object identity, proving a bitmap is handed out again
 * rather than rebuilt.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconCacheTest {
    @Test
    public void iconsAreMadeOncePerComponentAndTheColourThemeGivesEachItsOwnIcon() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IconCache cache = new IconCache(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(maps);

        // The first call builds the icon at desktop_icon_size, and the second must return the very
        // same Bitmap object.
        Bitmap icon = cache.getIcon(intent);
        int size = app.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size);
        assertEquals(size, icon.getWidth());
        assertSame(icon, cache.getIcon(intent));
        // With no theme package saved, there is no themed icon for the component.
        assertNull(cache.getThemeIconFromIconCache(maps));

        // After COLOR_THEME is saved, the cache makes a themed icon, and getIcon for the same
        // intent then returns that themed object.
        SettingData.setThemePackageName(app, IconCache.COLOR_THEME);
        Bitmap themed = cache.getThemeIconFromIconCache(maps);
        assertNotNull(themed);
        assertSame(themed, cache.getIcon(intent));
    }
}
