/*
 * Tests the first-run flow and the quick setting wizard. On a first run the launcher shows a terms
 * screen whose button starts the wizard for a result; when the wizard comes back OK, the launcher
 * shows its status bar and asks for the guide. The wizard pages through theme, drawer style and
 * icon size with right_btn and keeps each page's radio choice while moving back and forth. On
 * Apply it writes every choice to SettingData and kills the process, while Skip returns to the
 * launcher without storing anything. Tests pick options by their visible label through choose().
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void forgetSharedState() {
        // The guide flag is static and outlives the activity, so it is reset to keep one test's
        // first run from showing in the next.
        Launcher.isShowTeachingView = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each click is followed by draining the main looper so posted page changes have run
        // before the next assertion.
        idle();
    }

    /** Picks the option with the given label on the wizard page showing. */
    private static void choose(Activity activity, String label) {
        RadioGroup group = (RadioGroup) activity.findViewById(R.id.quick_setting_options);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // contentEquals compares against the button's CharSequence text; an unknown label
            // fails the test rather than silently picking nothing.
            if (label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /**
     * A package answering the themes intent is what the wizard's theme page lists, here under the
     * label "Round Icons".
     */
    private void installIconPack() {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = "Round Icons";
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.roundicons";
        info.activityInfo.name = "com.example.roundicons.Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.roundicons";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
    }

    @Test
    public void aFirstRunShowsTheTermsGoOpensTheWizardAndAfterItTheGuidePlays() {
        SettingData.setIsFirstRunWelcome(app, true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        View terms = launcher.findViewById(R.id.terms_go);
        assertNotNull(terms);
        // The status bar stays hidden while the terms are on screen.
        assertEquals(View.GONE, launcher.findViewById(R.id.status_bar).getVisibility());

        terms.performClick();
        idle();

        ShadowActivity.IntentForResult wizard = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(QuickSettingActivity.class.getName(), wizard.intent.getComponent().getClassName());
        // The launcher must start the wizard with this request code for its result handler to act
        // on it.
        assertEquals(28, wizard.requestCode);
        // The first-run flag is cleared as soon as the wizard is started, not when it returns.
        assertFalse(SettingData.getIsFirstRunWelcome(app));

        // Feeding the wizard's OK back shows the status bar and requests the guide.
        shadowOf(launcher).receiveResult(wizard.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.status_bar).getVisibility());
        assertTrue(Launcher.isShowTeachingView);
    }

    @Test
    public void aLaterRunShowsNoTerms() {
        SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(null, launcher.findViewById(R.id.terms_go));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.status_bar).getVisibility());
    }

    @Test
    public void applyStoresTheThemeDrawerStyleAndIconSize() {
        installIconPack();
        QuickSettingActivity wizard = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        // The first right click leaves the opening page for the theme page.
        click(wizard, R.id.right_btn);
        choose(wizard, "Round Icons");
        click(wizard, R.id.right_btn);
        choose(wizard, app.getString(R.string.quick_setting_drawer_vertical));
        click(wizard, R.id.right_btn);
        choose(wizard, "Large");
        // On the last page the right button reads Apply.
        assertEquals(app.getString(R.string.apply), ((TextView) wizard.findViewById(R.id.right_btn)).getText().toString());

        click(wizard, R.id.right_btn);

        assertEquals("com.example.roundicons", SettingData.getThemePackageName(app));
        assertTrue(SettingData.getIsVerticalOrientation(app));
        // "Large" maps to a scale of 1.15, written for both desktop and drawer icons.
        assertEquals(1.15f, SettingData.getDesktopIconScale(app), 0f);
        assertEquals(1.15f, SettingData.getDrawerIconScale(app), 0f);
        // Apply ends by killing the process, which Skip never does.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void untouchedPagesKeepTheStoredValues() {
        SettingData.setDesktopIconScale(app, 0.85f);
        QuickSettingActivity wizard = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        // Four clicks pass every page and press Apply without choosing anything.
        for (int i = 0; i < 4; i++) {
            click(wizard, R.id.right_btn);
        }
        // With no choice, the theme stays the app's own package and the drawer stays horizontal.
        assertEquals(app.getPackageName(), SettingData.getThemePackageName(app));
        assertFalse(SettingData.getIsVerticalOrientation(app));
        // The size page starts on the stored desktop scale, so 0.85 is also written for the
        // drawer.
        assertEquals(0.85f, SettingData.getDrawerIconScale(app), 0f);
    }

    @Test
    public void goingBackKeepsTheChoiceOfAPage() {
        QuickSettingActivity wizard = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        click(wizard, R.id.right_btn);
        click(wizard, R.id.right_btn);
        // The vertical option is the second child of the group, index 1.
        choose(wizard, app.getString(R.string.quick_setting_drawer_vertical));
        click(wizard, R.id.left_btn);
        // Back on the theme page, the left button reads Skip.
        assertEquals(app.getString(R.string.skip), ((TextView) wizard.findViewById(R.id.left_btn)).getText().toString());
        click(wizard, R.id.right_btn);

        RadioGroup group = (RadioGroup) wizard.findViewById(R.id.quick_setting_options);
        // Coming forward again, the drawer page still has index 1 checked.
        assertEquals(1, group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
    }

    @Test
    public void skipReturnsToTheLauncherAndStoresNothing() {
        installIconPack();
        ActivityController<QuickSettingActivity> controller = Robolectric.buildActivity(QuickSettingActivity.class).setup();
        QuickSettingActivity wizard = controller.get();
        click(wizard, R.id.right_btn);
        choose(wizard, "Round Icons");

        // On the theme page the left button is Skip, which drops the pending icon pack choice.
        click(wizard, R.id.left_btn);

        assertEquals(Launcher.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertEquals(app.getPackageName(), SettingData.getThemePackageName(app));
        // Driving the lifecycle confirms the wizard was finishing and that Skip never killed the
        // process.
        controller.pause().stop();
        assertTrue(wizard.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
