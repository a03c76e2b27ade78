/*
 * Drives the drawer preference screen under Robolectric and checks that each choice lands in
 * SettingData, and for the grid size also in what the launcher's drawer shows. setUp seeds the
 * model's shared all-apps list with three fake apps, which the hide-apps test later filters. The
 * click helper performs a preference click and then drains the main looper, so any dialog or
 * activity start posted by the click exists before the test looks for it. Dialog-based tests read
 * ShadowDialog.getLatestDialog after each click, so clicks and reads must stay in that order.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrawerPrefActivityTest {

    @Before
    public void setUp() {
        LauncherAppState.setApplicationContext(RuntimeEnvironment.getApplication());
        ArrayList<AppInfo> apps = LauncherAppState.getInstance().getModel().mBgAllAppsList.data;
        // The list is shared model state, so it is cleared and refilled to give every test exactly
        // Alpha, Beta and Gamma at positions 0, 1 and 2; the hide-apps test clicks by those
        // positions.
        apps.clear();
        apps.add(app("com.example.alpha", "Alpha"));
        apps.add(app("com.example.beta", "Beta"));
        apps.add(app("com.example.gamma", "Gamma"));
    }

    /**
     * Builds a minimal AppInfo with only component and title set; the class name is the package
     * plus ".Main", e.g. com.example.alpha gives com.example.alpha/com.example.alpha.Main.
     */
    private static AppInfo app(String pkg, String title) {
        AppInfo info = new AppInfo();
        info.componentName = new ComponentName(pkg, pkg + ".Main");
        info.title = title;
        return info;
    }

    /**
     * Clicks the preference as its screen would, then idles the main looper so a dialog shown or
     * an activity started by the click is already visible to ShadowDialog or shadowOf(activity).
     */
    private static void click(DrawerPrefActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        preference.performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridDialogStoresRowsAndColumnsAndTheDrawerFollows() {
        // A Launcher is set up and paused before the settings change, so the later resume shows
        // whether it picks up a grid size saved while it was in the background.
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        controller.pause();
        DrawerPrefActivity activity = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        // Rows are set in picker1 and columns in picker2; the summary reads rows x columns, so 6
        // and 5 give "6 x 5".
        click(activity, "pref_drawer_grid_size");
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker2)).setValue(5);
        // Only the positive button commits the picker values, which the assertions below read back
        // from SettingData.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();

        assertEquals(6, SettingData.getDrawerGridRow(activity));
        assertEquals(5, SettingData.getDrawerGridColumn(activity));
        assertEquals("6 x 5", activity.findPreference("pref_drawer_grid_size").getSummary().toString());

        // Both loopers are idled, worker first, so work posted to either during resume has run
        // before page 0 of the drawer is inspected.
        controller.resume();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = (CellLayout) controller.get().mAppsCustomizeContent.getPageAt(0);
        // CountY holds the rows and CountX the columns, so the saved 6 rows and 5 columns show up
        // as 6 and 5.
        assertEquals(6, page.getCountY());
        assertEquals(5, page.getCountX());
    }

    @Test
    public void twoHiddenAppsLeaveTheDrawer() {
        DrawerPrefActivity activity = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        click(activity, "pref_hide_apps");
        // The hide-apps preference starts ChoseAppsActivity for a result; that same intent builds
        // the chooser below so it gets the same extras.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), request.getComponent().getClassName());

        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, request).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.appList);
        // Positions follow setUp's order, so clicking 0 and 2 selects Alpha and Gamma and leaves
        // Beta unselected.
        list.performItemClick(null, 0, 0); // Alpha
        list.performItemClick(null, 2, 2); // Gamma
        chooser.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // The chooser's result is handed back by hand with REQUEST_PACKAGES; the stored value is
        // each chosen package followed by a semicolon, in list order.
        activity.onActivityResult(ChoseAppsActivity.REQUEST_PACKAGES, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("com.example.alpha;com.example.gamma;", SettingData.getHideAppsPkg(activity));

        // A copy is filtered so the shared list stays intact; hideAndPfolderAppIfNeeds removes the
        // hidden packages from the list it is given, leaving only Beta.
        ArrayList<AppInfo> shown = new ArrayList<AppInfo>(LauncherAppState.getInstance().getModel().mBgAllAppsList.data);
        Launcher.hideAndPfolderAppIfNeeds(activity, shown);
        assertEquals(1, shown.size());
        assertEquals("Beta", shown.get(0).title);
    }

    @Test
    public void iconScaleAndTextSizeAreStored() {
        DrawerPrefActivity activity = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        // The icon-scale dialog's seek bar at its maximum stores 1.4, and the summary shows it as
        // "140%".
        click(activity, "pref_drawer_icon_scale");
        android.widget.SeekBar bar = (android.widget.SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgress(bar.getMax()); // the largest step, 140%
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        assertEquals(1.4f, SettingData.getDrawerIconScale(activity), 0.001f);
        assertEquals("140%", activity.findPreference("pref_drawer_icon_scale").getSummary().toString());

        // The text-size dialog uses the same seek bar id; it is looked up again because the latest
        // dialog is now this new one.
        click(activity, "pref_drawer_text_size");
        bar = (android.widget.SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.drawerIconSizeseekBar);
        // At progress 0 the stored text size is 0.7 while the summary reads "60%".
        bar.setProgress(0); // the smallest band
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        assertEquals(0.7f, SettingData.getDrawerTextSize(activity), 0.001f);
        assertEquals("60%", activity.findPreference("pref_drawer_text_size").getSummary().toString());
    }

    @Test
    public void darkBackgroundStyleIsStoredAndTurnsLabelsWhite() {
        DrawerPrefActivity activity = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        com.huawei.launcher.setting.sub.IconListPreference style =
                (com.huawei.launcher.setting.sub.IconListPreference) activity.findPreference("pref_drawer_bg_color_style");
        // The change listener is called directly, and the value is set only when it accepts,
        // matching how a list preference applies a choice.
        if (style.getOnPreferenceChangeListener().onPreferenceChange(style, "Dark")) {
            style.setValue("Dark");
        }
        // Choosing "Dark" writes two settings at once: the drawer background colour and a white
        // label colour.
        assertEquals(0x60000000, SettingData.getDrawerBgColor(activity));
        assertEquals(0xFFFFFFFF, SettingData.getDrawerIconLabelColor(activity));
    }

    @Test
    public void drawerFoldersStayLockedWithoutThePaidKey() {
        DrawerPrefActivity activity = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        // With no paid key the click may start nothing or some other activity, but never the app
        // chooser; both outcomes pass the check.
        click(activity, "pref_drawer_folders");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started == null || !ChoseAppsActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void chosenFolderAppsAreBroadcast() {
        DrawerPrefActivity activity = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        Intent data = new Intent();
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        apps.add(new ComponentName("com.example.beta", "com.example.beta.Main"));
        data.putParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS, apps);
        // REQUEST_COMPONENTS sends the chosen components out as a broadcast rather than storing
        // them; the list is passed on unchanged under EXTRA_APPS.
        activity.onActivityResult(ChoseAppsActivity.REQUEST_COMPONENTS, Activity.RESULT_OK, data);
        // Index 0 relies on this being the first broadcast the application sent in this test.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.huawei.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT", sent.getAction());
        assertEquals(apps, sent.getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS));
    }
}
