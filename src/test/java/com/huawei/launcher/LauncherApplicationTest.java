/*
 * Checks what the application records on a fresh install and two of its shared services:
 * LauncherApplication.post and the all-apps list. The first test only reads the preferences
 * written at startup. The second posts work from the test thread, waits on a latch, and then
 * checks that setAllApps refills the list it handed out.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void aNewInstallGetsTheDefaultGridAndTheWelcome() {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        assertTrue(prefs.contains("key_current_version_install_time"));
        // Small phones are expected to get 4 rows instead of the configured row count.
        int rows = Launcher.isSmallPhone ? 4 : app.getResources().getInteger(R.integer.config_desktop_grid_new_row);
        assertEquals(rows, SettingData.getDesktopGridRow(app));
        assertEquals(app.getResources().getInteger(R.integer.config_desktop_grid__new_column), SettingData.getDesktopGridColumn(app));
        assertTrue(SettingData.getIsFirstRunWelcome(app));
    }

    @Test
    public void theWorkerRunsPostedWorkInOrderAndTheAppListIsRefilledInPlace() throws Exception {
        final List<Integer> done = new ArrayList<Integer>();
        // The latch counts down once per task, so await returns true only after all three ran; the
        // 5-second limit fails the test if they never run.
        final CountDownLatch finished = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            LauncherApplication.post(new Runnable() {
                @Override
                public void run() {
                    done.add(n);
                    finished.countDown();
                }
            });
        }
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // Run order must match post order, 0, 1, 2; the latch's countDown and await also make the
        // worker's additions to the plain ArrayList visible on this thread.
        assertEquals(Arrays.asList(0, 1, 2), done);

        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        ArrayList handedOut = app.getAllApps();
        app.setAllApps(new ArrayList<Object>(Arrays.asList("a", "b")));
        // setAllApps fills the list already handed out rather than replacing it, so a caller
        // holding it sees the two new entries.
        assertSame(handedOut, app.getAllApps());
        assertEquals(2, handedOut.size());
    }
}
