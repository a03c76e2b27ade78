/*
 * Robolectric tests for the search widget view. Tapping its bar must start the activity named
 * SearchViewActionBar, and its create flag and drop flag constants must be equal.
 */
package com.huawei.widget.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetConstantsTest {
    @Test
    public void theBarOpensTheSearchScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchWidgetConstants widget = new SearchWidgetConstants(activity);
        activity.setContentView(widget);

        widget.findViewById(R.id.search_widget_bar).performClick();

        assertEquals("com.huawei.search.SearchViewActionBar",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCreateFlagIsReadBackAsTheDropFlag() {
        // The two extras must be the same, so a flag written under one name reads back under the
        // other.
        assertEquals(SearchWidgetConstants.EXTRA_CREATE_FLAG, SearchWidgetConstants.EXTRA_IS_DROP_WIDGET);
    }
}
