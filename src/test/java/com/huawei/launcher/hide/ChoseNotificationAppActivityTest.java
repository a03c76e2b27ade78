/*
 * Exercises the activity that picks the app whose unread count is shown, against a launcher model
 * whose app list holds only two fake apps. The activity is started through its own static starter.
 * The test takes back the intent that starter queued, builds the activity from it, and forces a
 * measure and layout pass so the list has real child rows to click. Choices are confirmed with the
 * done button. They are read back from the setting stored under KEY, where each chosen app is
 * written as package;class;label;.
 */
package com.huawei.launcher.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChoseNotificationAppActivityTest {
    /**
     * Key the choice is saved under; it is passed to the starter and used to read the result back.
     */
    private static final String KEY = "pref_more_unread_gmail_count_string";

    @Before
    public void setUp() {
        // The app state singleton needs a context before getInstance. The model's list is cleared
        // so that only the two fake apps appear, whatever an earlier test left there.
        LauncherAppState.setApplicationContext(RuntimeEnvironment.getApplication());
        ArrayList<AppInfo> apps = LauncherAppState.getInstance().getModel().mBgAllAppsList.data;
        apps.clear();
        apps.add(app("com.example.mail", "Mail"));
        apps.add(app("com.example.news", "News"));
    }

    /**
     * Only the component and label are set, and the saved entry is built from exactly these:
     * package, class name and title.
     */
    private static AppInfo app(String pkg, CharSequence title) {
        AppInfo info = new AppInfo();
        info.componentName = new ComponentName(pkg, pkg + ".Main");
        info.title = title;
        return info;
    }

    private static ChoseNotificationAppActivity open(String oldPkgs) {
        ChoseNotificationAppActivity.startActivity(RuntimeEnvironment.getApplication(), oldPkgs, KEY);
        // The starter only queues an intent on the application and Robolectric does not launch it,
        // so the intent is taken back and built here with its extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChoseNotificationAppActivity activity = Robolectric.buildActivity(ChoseNotificationAppActivity.class, intent).setup().get();
        relayout(activity);
        return activity;
    }

    /** Lays the list out again, so its rows are (re)bound as on screen. */
    private static void relayout(ChoseNotificationAppActivity activity) {
        // Runs pending main-thread work first so the adapter's data is in place. A fixed 1080 by
        // 1920 layout then gives both rows as children.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.appList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static ListView list(ChoseNotificationAppActivity activity) {
        return (ListView) activity.findViewById(R.id.appList);
    }

    @Test
    public void chosenAppIsSavedAndShownCheckedWhenReopened() {
        ChoseNotificationAppActivity activity = open("");
        ListView list = list(activity);
        // the "News" row (rows are sorted by name)
        list.getChildAt(1).performClick();
        // The click changes which row is checked, so the rows are bound again before done is
        // pressed.
        relayout(activity);
        activity.findViewById(R.id.done).performClick();

        assertEquals("com.example.news;com.example.news.Main;News;", SettingData.getNotificationAppsPkg(activity, KEY));
        assertTrue(activity.isFinishing());

        // Reopens with the saved string as the old choice. The loop requires every checked row's
        // tag to be the app at the same index in mApps, and the News row to be the checked one.
        ChoseNotificationAppActivity again = open(SettingData.getNotificationAppsPkg(activity, KEY));
        ListView rows = list(again);
        boolean newsChecked = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            RadioButton mark = (RadioButton) rows.getChildAt(i).findViewById(R.id.markNotification);
            if (mark.isChecked()) {
                assertEquals(again.mApps.get(i), rows.getChildAt(i).getTag());
                newsChecked = "News".equals(((AppInfo) rows.getChildAt(i).getTag()).title);
            }
        }
        assertTrue(newsChecked);
    }

    @Test
    public void nothingChosenSavesNothing() {
        // Clears any value a previous run saved, so the empty result comes from this test.
        SettingData.setNotificationAppsPkg(RuntimeEnvironment.getApplication(), "", KEY);
        ChoseNotificationAppActivity activity = open("");
        activity.findViewById(R.id.done).performClick();
        assertEquals("", SettingData.getNotificationAppsPkg(activity, KEY));
        // Pressing done with nothing chosen keeps the setting empty and shows the not-saved toast.
        assertEquals(activity.getString(R.string.pre_more_notification_unsave), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppWithAStyledLabelCanBeChosen() {
        // Swaps News for the same app whose label is a SpannableString; the saved label must still
        // come out as the plain text News.
        LauncherAppState.getInstance().getModel().mBgAllAppsList.data.set(1, app("com.example.news", new SpannableString("News")));
        ChoseNotificationAppActivity activity = open("");
        list(activity).getChildAt(1).performClick();
        relayout(activity);
        activity.findViewById(R.id.done).performClick();
        assertEquals("com.example.news;com.example.news.Main;News;", SettingData.getNotificationAppsPkg(activity, KEY));
    }
}
