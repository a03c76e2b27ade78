/*
 * Checks ProFeatureManager's pending unlock against the app's real shared preferences. A feature
 * key is saved as pending, recordUnlockTime stamps the time, and each checkUnlockState call
 * advances the state. Inside the window the first check only broadcasts UNLOCK_SUC_INTENT with the
 * offer package and returns false, the second returns true and unlocks the feature, and a third
 * finds nothing pending. After a check with an expired stamp, restamping and checking twice still
 * leaves the feature locked.
 */
package com.huawei.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProFeatureManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPendingUnlockTakesTwoChecksInsideItsWindow() {
        // Robolectric gives each test a fresh application and fresh preferences, so the feature
        // starts locked.
        assertFalse(ProFeatureManager.isUnlocked(app, "sidebar_open"));
        ProFeatureManager.saveUnlockKey(app, "sidebar_open");
        ProFeatureManager.saveUnlockKey(app, ""); // ignored: the pending key stays
        ProFeatureManager.recordUnlockTime(app);

        assertFalse(ProFeatureManager.checkUnlockState(app, "com.example.offer"));
        // The broadcast is read from the last recorded intent, since earlier code may also have
        // sent some.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.huawei.launcher.UNLOCK_SUC_INTENT", sent.get(sent.size() - 1).getAction());
        assertEquals("com.example.offer", sent.get(sent.size() - 1).getStringExtra("extra_unlock_pkg"));
        assertFalse(ProFeatureManager.isUnlocked(app, "sidebar_open"));

        assertTrue(ProFeatureManager.checkUnlockState(app, "com.example.offer"));
        assertTrue(ProFeatureManager.isUnlocked(app, "sidebar_open"));
        assertFalse("nothing pending any more", ProFeatureManager.checkUnlockState(app, "com.example.offer"));
    }

    @Test
    public void aPendingUnlockExpiresAfterTwentyMinutes() {
        ProFeatureManager.saveUnlockKey(app, "desktop_item_gesture");
        // Writes the stamp straight into the "pro_feature" preferences, 21 minutes back and one
        // minute past the window. commit writes synchronously before the next check reads it.
        app.getSharedPreferences("pro_feature", 0).edit()
                .putLong("unlock_time", System.currentTimeMillis() - 21 * 60 * 1000L).commit();
        assertFalse(ProFeatureManager.checkUnlockState(app, "com.example.offer"));
        ProFeatureManager.recordUnlockTime(app);
        assertFalse(ProFeatureManager.checkUnlockState(app, "com.example.offer"));
        assertFalse(ProFeatureManager.checkUnlockState(app, "com.example.offer"));
        assertFalse(ProFeatureManager.isUnlocked(app, "desktop_item_gesture"));
    }
}
