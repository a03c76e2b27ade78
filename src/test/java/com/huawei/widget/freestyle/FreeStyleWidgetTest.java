/*
 * Robolectric tests for the free-style widget under one widget ID. The first test walks the
 * creation path from the style picker, to the settings screen, to stored settings, to the create
 * broadcast, to a widget view rebuilt from those settings. The second test seeds the stored
 * settings directly. It checks that a filled cell launches its app and an empty cell opens
 * AppsSelectActivity. It then checks that the app picked there shows up on that cell.
 */
package com.huawei.widget.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import com.huawei.launcher.AppsSelectActivity;
import com.huawei.widget.freestyle.util.FreeStyleSettings;
import com.huawei.widget.freestyle.util.ShapeView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleWidgetTest {
    /**
     * Both the activities and FreeStyleSettings read and write their values under this ID, so
     * every step of a test has to use the same one.
     */
    private static final int ID = 7;
    /**
     * Only the component name matters here; the test checks the launch intent, not that such an
     * app exists.
     */
    private final ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");

    @Test
    public void chooseAStyleSetItUpAndOkCreatesTheWidget() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FreeStyleSelectStyleActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ID).putExtra(FreeStyleSettings.EXTRA_CREATE, true);
        FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, start).setup().get();
        select.findViewById(R.id.heart_style).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(1, forResult.intent.getIntExtra("widget_style", -1));

        FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class, forResult.intent).setup().get();
        ShapeView preview = (ShapeView) settings.findViewById(R.id.shape);
        // a new heart starts with the most apps
        assertEquals(16, preview.getChildCount());
        ((SeekBar) settings.findViewById(R.id.application_count)).setProgress(2);
        // The test expects seek bar progress 2 to shrink the preview from sixteen cells to twelve.
        assertEquals(12, preview.getChildCount());
        settings.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(FreeStyleSettings.STYLE_HEART, FreeStyleSettings.getStyleType(settings, ID));
        assertEquals(12, FreeStyleSettings.getAppCount(settings, ID));

        // Returning the settings intent with RESULT_OK to the picker is what makes it send the
        // create broadcast read next.
        shadowOf(select).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        // Takes the first broadcast the application sent, which here is the only one the flow
        // sends.
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE", create.getAction());
        assertEquals(ID, create.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(create.getBooleanExtra(FreeStyleSettings.EXTRA_CREATE, false));

        // The count is passed only through FreeStyleSettings, so twelve cells show that the view
        // reads the stored value.
        FreeStyleWidgetView widget = new FreeStyleWidgetView(select, ID);
        assertEquals(12, widget.shapeView.getChildCount());
    }

    @Test
    public void anIconStartsItsAppAndAnEmptyCellOpensThePickerWhoseChoiceTheWidgetShows() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Seeds the settings directly, skipping the activities. The ring style is stored through
        // saveCurrentPage, four cells are set, and only cell 0 holds an app, as a flattened
        // component string.
        FreeStyleSettings.saveCurrentPage(home, ID, FreeStyleSettings.STYLE_RING);
        FreeStyleSettings.saveAppCount(home, ID, 4);
        FreeStyleSettings.saveApps(home, ID, new ArrayList(Arrays.asList(clock.flattenToString())), false);
        FreeStyleWidgetView widget = new FreeStyleWidgetView(home, ID);
        home.setContentView(widget);

        // Cell 0 carries the stored component, so tapping it launches that app.
        widget.shapeView.getChildAt(0).performClick();
        assertEquals(clock, shadowOf(home).getNextStartedActivity().getComponent());

        // Cell 2 has no app and no tag, so tapping it opens the picker instead.
        widget.shapeView.getChildAt(2).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(AppsSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertNull(widget.shapeView.getChildAt(2).getTag());

        ComponentName pick = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers an activity with a MAIN/LAUNCHER filter so that it appears among the picker's
        // launchable apps.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(pick);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(pick, launcher);
        AppsSelectActivity select = Robolectric.buildActivity(AppsSelectActivity.class, picker).setup().get();
        ListView apps = (ListView) select.findViewById(R.id.apps_select_list);
        int row = 0;
        // Searches for the row by activity name, because its position depends on whatever else the
        // package manager lists.
        while (!((ResolveInfo) apps.getAdapter().getItem(row)).activityInfo.name.equals(pick.getClassName())) {
            row++;
        }
        apps.performItemClick(null, row, row);
        // Idles so that the picked result reaches the widget. After that, cell 2 carries the pick,
        // cell 0 keeps its app, and the picker is finishing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(pick, widget.shapeView.getChildAt(2).getTag());
        assertEquals(clock, widget.shapeView.getChildAt(0).getTag());
        assertTrue(select.isFinishing());
    }
}
