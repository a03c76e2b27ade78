/*
 * Robolectric test of the app-recommendation activity, driven through its view tree and its
 * package-visible fields. With the ad requests failing, it checks both tab labels, the empty picks
 * list, and the failed game list with its toast. It also checks that the tab host and the
 * ViewPager stay in step whichever of them moves. Loading runs on the launcher model's worker
 * looper and delivers results on the main looper, so idle() follows every action before anything
 * is asserted.
 */
package com.huawei.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.LauncherModel;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdAppRecommendActivityTest {

    /**
     * Loops three times because a task on one looper can post further work to the other, and a
     * single pass over each could leave a result still queued.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void appPicksOpenWithTwoTabsThatShowTheirEmptyAndFailedStatesAndTurnWithTheTabs() {
        AdAppRecommendActivity activity = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
        idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ad_app_pager);
        // Robolectric's TabHost keeps the tabs as specs; their indicators are the tab views
        ShadowTabHost tabs = shadowOf(activity.tabHost);
        // Each indicator is a TextView, so its text is compared below with the tab title strings.
        View picksTab = shadowOf(tabs.getSpecByTag("app_picks")).getIndicatorAsView();
        View gamesTab = shadowOf(tabs.getSpecByTag("games")).getIndicatorAsView();
        assertEquals(activity.getString(R.string.ad_app_tab_app_picks), ((TextView) picksTab).getText().toString());
        assertEquals(activity.getString(R.string.ad_app_tab_games), ((TextView) gamesTab).getText().toString());
        assertEquals(0, pager.getCurrentItem());

        // no ad server: the app picks are empty, the game list fails
        View picks = activity.firstFragment.getView();
        assertEquals(0, ((ListView) picks.findViewById(R.id.ad_app_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, picks.findViewById(R.id.ad_app_empty).getVisibility());
        GameListFragment games = activity.secondFragment;
        assertEquals(View.VISIBLE, games.errorView.getVisibility());
        // The loading view is removed from the layout, not just hidden, so the lookup returns
        // null.
        assertNull("the loading view is gone", games.rootLayout.findViewById(R.id.game_list_loading));
        assertEquals(activity.getString(R.string.game_list_load_failed), ShadowToast.getTextOfLatestToast());

        // Clicking an indicator switches the tab host, which must turn the pager; idling lets the
        // posted page change land first.
        gamesTab.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, activity.tabHost.getCurrentTab());

        picksTab.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, activity.tabHost.getCurrentTab());

        // Moving the pager directly must drive the tab host and the activity's currentTab field
        // the other way round.
        pager.setCurrentItem(1); // a swipe moves the tab too
        idle();
        assertEquals(1, activity.tabHost.getCurrentTab());
        assertEquals(1, activity.currentTab);
    }
}
