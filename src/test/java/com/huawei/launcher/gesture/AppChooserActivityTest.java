/*
 * Opens the gesture action chooser as the settings screen does, with a fling gesture extra of 0
 * and a preference key. It then clicks rows of its functions list and reads what was saved under
 * that key in default shared preferences. The workspace's static double-tap flag is checked after
 * each choice, because the test expects the chooser to update it together with the stored value.
 */
package com.huawei.launcher.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.huawei.launcher.Workspace;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture chooser stores an action by its number under the preference key. */
@RunWith(RobolectricTestRunner.class)
public class AppChooserActivityTest {

    /**
     * Runs the activity through its whole start-up so the list is filled before any click.
     */
    private static AppChooserActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppChooserActivity.class)
                .putExtra("fling_gesture", 0).putExtra("preference_key", key);
        return Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
    }

    private static void click(AppChooserActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Passes a null view; the handler gets the position and that row's id, which for row 0 is
        // -1.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    private static String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    @Test
    public void anActionIsStoredByItsNumberAndTheDefaultRowTurnsTheGestureOff() {
        AppChooserActivity activity = open("pref_guesture_desktop_double_tap");
        ListView actions = (ListView) activity.findViewById(R.id.functions_list);
        // row 0 is the default entry; the actions follow, the first is the hidden apps (13)
        assertEquals(-1, actions.getItemIdAtPosition(0));
        click(activity, R.id.functions_list, 1);
        assertEquals("13", pref("pref_guesture_desktop_double_tap"));
        assertTrue(Workspace.mDoubleTapGestureOn);

        // A second chooser for the same key picks the default row, which undoes the earlier
        // choice, both in the preference and in the flag.
        click(open("pref_guesture_desktop_double_tap"), R.id.functions_list, 0);
        assertEquals("0", pref("pref_guesture_desktop_double_tap"));
        assertFalse(Workspace.mDoubleTapGestureOn);
    }
}
