/*
 * Checks how favourites are built from daily usage stats and when the drawer is told to re-sort.
 * The test expects foreground time to be summed per package across days, packages with zero time
 * and the launcher's own package to be left out, and the most-used package to come first. Calling
 * checkIfNeedRefreshDrawerList twice with unchanged usage should send exactly one broadcast. The
 * singleton is cleared by reflection around each test so every test builds its list from its own
 * stats.
 */
package com.huawei.launcher.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerSortByFavoriteManagerTest {
    /**
     * Milliseconds in one hour.
     */
    private static final long HOUR = 60L * 60 * 1000;
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        forgetInstance();
    }

    @After
    public void tearDown() throws Exception {
        forgetInstance();
    }

    private static void forgetInstance() throws Exception {
        Field instance = DrawerSortByFavoriteManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Only the reference is dropped here; unlike the drawer order store, there is no database
        // helper to close.
        instance.set(null, null);
    }

    /**
     * Adds one daily usage record that ends daysAgo days before now and spans two hours. For
     * example, daysAgo 1 gives end = now - 24 h and a first timestamp of end - 2 h, with
     * foregroundMs as the total foreground time.
     */
    private void used(String pkg, long daysAgo, long foregroundMs) {
        long end = System.currentTimeMillis() - daysAgo * 24 * HOUR;
        shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                .addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(pkg).setFirstTimeStamp(end - 2 * HOUR).setLastTimeStamp(end)
                        .setTotalTimeInForeground(foregroundMs).build());
    }

    @Test
    public void favouritesAreTheUsedAppsMostUsedFirstAndChangesAskTheDrawerToResort() {
        used("com.mail", 1, 9000);
        used("com.chat", 1, 5000);
        // Chat's two days add up to 5000 + 6000 = 11000 ms, which beats Mail's 9000 ms, so Chat is
        // expected first.
        used("com.chat", 2, 6000);
        // A package with zero foreground time is expected to be left out.
        used("com.idle", 1, 0);
        // The launcher's own package has the largest total but is still not expected among the two
        // favourites.
        used(context.getPackageName(), 1, 99000);

        DrawerSortByFavoriteManager manager = DrawerSortByFavoriteManager.getInstance(context);
        List<DrawerSortByFavoriteManager.SortFavorite> favorites = manager.getSortFavorite();
        assertEquals(2, favorites.size());
        assertEquals("com.chat", favorites.get(0).mPackage);
        assertEquals(11000, favorites.get(0).mTotalTime);
        assertEquals("com.mail", favorites.get(1).mPackage);

        manager.checkIfNeedRefreshDrawerList();
        // The second call sees the same order as the first, so the count of one broadcast shows
        // that only a change triggers a re-sort.
        manager.checkIfNeedRefreshDrawerList();
        assertEquals("only a changed order asks for a re-sort", 1, shadowOf(context).getBroadcastIntents().size());
        assertEquals("com.huawei.launcher.ACTION_UPDATA_DRAWER_SOFT",
                shadowOf(context).getBroadcastIntents().get(0).getAction());
    }
}
