/*
 * Checks the paid-feature gate of AppUtil and its store links under Robolectric's package manager.
 * Each test uses a bare activity whose own package carries a fixed signature. isInstallPaidApk is
 * expected to accept a key package only when it is installed, carries that same signature and has
 * the key permission granted, and showPremiumDialog shows its offer only when that check fails.
 * The remaining tests cover the web fallback of gotoGooglePlay and the parsing of a
 * semicolon-separated component list.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    private static final String KEY_APP = "com.launcher.primekey";
    private static final String KEY_PERMISSION = "com.launcher.PREMIUN_KEY";
    /**
     * Opaque signature bytes; only equality with the key app's signature matters here.
     */
    private static final Signature APP_SIGNATURE = new Signature("3082aa01");

    private Activity activity;
    private PackageManager pm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pm = activity.getPackageManager();
        // The app's own package info gets this signature, so every key app is compared against a
        // known value.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] {APP_SIGNATURE};
    }

    /**
     * Every call installs under the same package name, so the test changes the key app between
     * checks by installing again; requestedPermissionsFlags lines up with requestedPermissions by
     * index.
     */
    private void installKeyApp(Signature signature, boolean holdsKey) {
        PackageInfo key = new PackageInfo();
        key.packageName = KEY_APP;
        key.applicationInfo = new ApplicationInfo();
        key.applicationInfo.packageName = KEY_APP;
        key.signatures = new Signature[] {signature};
        key.requestedPermissions = new String[] {KEY_PERMISSION};
        // A flag of 0 leaves the permission requested but not granted, the case the "without the
        // key permission" check expects to fail.
        key.requestedPermissionsFlags = new int[] {holdsKey ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0};
        shadowOf(pm).installPackage(key);
    }

    @Test
    public void anUnpaidUserIsShownThePrimeOfferWhichLeadsToTheKeyAppOnPlay() {
        // true signals that the offer was shown; the prime-user test below expects false when no
        // offer is needed.
        assertTrue(AppUtil.showPremiumDialog(activity, "desktop_item_gesture"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(activity.getString(R.string.premium_dialog_title),
                ((TextView) offer.findViewById(R.id.md_title)).getText().toString());

        // The positive button is expected to open the key app's store page through the market
        // scheme, pinned to the com.android.vending package.
        offer.findViewById(R.id.md_positive).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + KEY_APP), play.getData());
        assertEquals("com.android.vending", play.getPackage());
    }

    @Test
    public void onlyAKeyAppSignedLikeThisAppAndHoldingTheKeyMakesAPrimeUser() {
        // Each negative case lacks exactly one of the three conditions: the package is not
        // installed, it has a foreign signature, or its key permission is not granted.
        assertFalse("not installed", AppUtil.isInstallPaidApk(activity, KEY_APP, KEY_PERMISSION));
        installKeyApp(new Signature("0badc0de"), true);
        assertFalse("signed by someone else", AppUtil.isInstallPaidApk(activity, KEY_APP, KEY_PERMISSION));
        installKeyApp(APP_SIGNATURE, false);
        assertFalse("without the key permission", AppUtil.isInstallPaidApk(activity, KEY_APP, KEY_PERMISSION));

        installKeyApp(APP_SIGNATURE, true);
        assertTrue(AppUtil.isInstallPaidApk(activity, KEY_APP, KEY_PERMISSION));
        // Robolectric clears its dialog record between tests, so a null latest dialog means this
        // test showed none.
        assertFalse("no offer for a Prime user", AppUtil.showPremiumDialog(activity, "sidebar_open"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutThePlayStoreThePlayWebSiteOpens() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.theme"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(pm).addResolveInfoForIntent(web, browser);
        // With checkActivities on, startActivity throws for an intent that no activity resolves;
        // only the web URL has a resolver here, so the recorded start must be the web page.
        shadowOf(activity.getApplication()).checkActivities(true);

        AppUtil.gotoGooglePlay(activity, "com.theme");
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aComponentListGivesNullForAnEntryThatIsNoComponent() {
        // Entries are split at semicolons, and the trailing one adds no empty entry, so three come
        // back.
        ArrayList<ComponentName> list = AppUtil.getComponentNameList("com.mail/.Inbox;bogus;com.maps/com.maps.Main;");
        assertEquals(3, list.size());
        // The short class form .Inbox is expected to be expanded with the package name, and an
        // entry without a slash, such as bogus, keeps its place as null instead of being dropped.
        assertEquals(new ComponentName("com.mail", "com.mail.Inbox"), list.get(0));
        assertNull(list.get(1));
        assertEquals("com.maps", list.get(2).getPackageName());
        // An empty string gives an empty list, not a list holding one null entry.
        assertTrue(AppUtil.getComponentNameList("").isEmpty());
    }
}
