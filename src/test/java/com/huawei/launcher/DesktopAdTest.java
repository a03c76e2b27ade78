/*
 * Checks that, with ads off, the vertical drawer lists no SuggestAppInfo tiles and its banner
 * stays hidden, while tapping an app still starts it. On the desktop no ad object is made, and ad
 * data passed to onDesktopAdLoaded adds no AdShortcutInfo to the workspace items.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Adapter;

import com.huawei.ad.AdShortcutInfo;
import com.huawei.ad.BannerAdContainerView;
import com.huawei.launcher.setting.data.SettingData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Ads are off (AdManager's switch): the drawer's ad tiles and banner and the desktop ad shortcut stay hidden. */
@RunWith(RobolectricTestRunner.class)
public class DesktopAdTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Main looper idling moves the clock on 2 s each round, so delayed posts also run.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void withAdsOffTheDrawerAndTheDesktopShowNoAdAndTheDrawerStillStartsApps() throws Exception {
        TestApps.install("com.example.notes", "Notes");
        // The first-run welcome is turned off before the launcher starts.
        SettingData.setIsFirstRunWelcome(app, false);
        // Vertical mode gives page 0 an adapter, so the test can scan every item.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_slide_orientation", "Vertical").commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent().putExtra(Launcher.EXTRA_IS_START_ALL_APPS, true)).setup().get();
        idle();

        // the drawer: no suggested (ad) tile among its items, and the banner stays hidden even when asked to show
        AppsCustomizeCellLayoutVertical page = (AppsCustomizeCellLayoutVertical) launcher.mAppsCustomizeContent.getPageAt(0);
        Adapter adapter = page.getAppsCustomizeVerticalContainer().getAdapter();
        int notes = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is checked for a suggested tile while the scan notes Notes' position for
            // the tap below.
            assertFalse(adapter.getItem(i) instanceof SuggestAppInfo);
            if ("Notes".equals(String.valueOf(((ItemInfo) adapter.getItem(i)).title))) {
                notes = i;
            }
        }
        BannerAdContainerView banner = launcher.mAppsCustomizeTabHost.getBannerContainerView();
        // Calls a() on the banner, then idles so any posted change would have landed before
        // visibility is checked.
        banner.a();
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        // the drawer still works
        adapter.getView(notes, null, page.getAppsCustomizeVerticalContainer()).performClick();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        // the desktop: no desktop ad is made, so ad data that comes is dropped and no ad shortcut shows
        launcher.onWindowFocusChanged(true);
        assertNull(launcher.mDesktopAd);
        launcher.onDesktopAdLoaded(new JSONObject().put("title", "Ad").put("pkg_name", "com.example.ad")
                .put("icon_url", "file:///nowhere.png"));
        idle();
        // No AdShortcutInfo may appear among the background workspace items after the ad data is
        // handled.
        for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
            assertFalse(item instanceof AdShortcutInfo);
        }
    }
}
