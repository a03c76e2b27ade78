/*
 * Drives the Prime gate on the settings screen. A launcher starts settings, the test builds
 * LauncherSetting from the recorded intent, and then clicks the infinite-scrolling checkbox. While
 * unpaid, the click shows the premium dialog and leaves the box unchecked; once SKU_PRIME is in
 * BillingManager.sPurchased, the same click checks the box and opens no dialog. The second test
 * wires the listener with the application context, which has no window, and expects the change to
 * be refused with nothing shown.
 */
package com.huawei.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.widget.TextView;

import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherSetting;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The pro check: a Prime feature of the settings stays locked until Prime is bought (here: the billing stand-in set to paid). */
@RunWith(RobolectricTestRunner.class)
public class ProCheckTest {

    @After
    public void unpaidAgain() {
        // sPurchased is static and outlives the test; without clearing it, a later test would
        // start paid.
        BillingManager.sPurchased.clear();
    }

    private static void click(LauncherSetting setting, CheckBoxPreference preference) {
        // Clicking through the screen runs the preference's change listener. Idling the main
        // looper then lets posted dialog work finish before the asserts.
        preference.performClick(setting.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLockedFeatureOffersPrimeAndStaysLockedUntilPrimeIsBought() {
        // Clears the first-run welcome flag before the launcher is built, so setup runs as for a
        // returning user.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.startSettings();
        // startSettings only records the intent here, so the settings activity is built from that
        // intent to receive the same extras.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
        CheckBoxPreference scrolling = (CheckBoxPreference) setting.findPreference("pref_destop_enable_infinite_scrolling");

        click(setting, scrolling);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(setting.getString(R.string.premium_dialog_title),
                ((TextView) offer.findViewById(R.id.md_title)).getText().toString());
        assertFalse("stays locked", scrolling.isChecked());
        // Dismissing the offer first lets the later check tell a new dialog from this one.
        offer.dismiss();

        BillingManager.sPurchased.add(BillingManager.SKU_PRIME); // the test, not the app, makes the stand-in paid
        click(setting, scrolling);
        assertTrue("opens once Prime is bought", scrolling.isChecked());
        // The latest dialog is still the dismissed offer, so the paid click created none.
        assertSame("no new offer", offer, ShadowDialog.getLatestDialog());
        assertFalse(offer.isShowing());
    }

    @Test
    public void withNoWindowForTheOfferTheFeatureStaysLocked() {
        CheckBoxPreference scrolling = new CheckBoxPreference(RuntimeEnvironment.getApplication());
        scrolling.setKey("pref_destop_enable_infinite_scrolling");
        LauncherSetting.setupPrimePreferenceClick(RuntimeEnvironment.getApplication(), scrolling);
        // Calling the listener with true acts as ticking the box. A false return means the
        // checkbox keeps its old value.
        assertFalse("stays locked", scrolling.getOnPreferenceChangeListener().onPreferenceChange(scrolling, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing shown", ShadowDialog.getLatestDialog());
    }
}
