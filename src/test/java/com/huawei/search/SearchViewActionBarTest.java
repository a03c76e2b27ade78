/*
 * Robolectric tests check that the search action-bar activity opens with its search field already
 * expanded. They also check that it finishes when the screen goes off or its window loses focus,
 * even if the screen-off broadcast arrives before the options menu exists. The GlobalSearch shadow
 * gives the search manager an empty global-searchables list. declare() registers the activity and
 * its theme with the shadow package manager so each launch can resolve it. Each test builds the
 * activity, sends broadcasts and idles the main looper so queued receivers run before the asserts.
 */
package com.huawei.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.SearchView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchViewActionBarTest.GlobalSearch.class)
public class SearchViewActionBarTest {
    /** The host's search service: no global searchable is installed (Robolectric's answers null). */
    @Implements(SearchManager.class)
    public static class GlobalSearch extends ShadowSearchManager {
        /**
         * A new list on every call, so a caller that adds to it cannot change what later calls
         * return.
         */
        @Implementation
        protected List<SearchableInfo> getSearchablesInGlobalSearch() {
            return new ArrayList<SearchableInfo>();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The activity as the manifest declares it, with its action-bar theme. */
    @Before
    public void declare() {
        // The package name must match the app's so that the explicit component in the launch
        // intents resolves to this entry and its theme.
        ActivityInfo info = new ActivityInfo();
        info.name = SearchViewActionBar.class.getName();
        info.packageName = app.getPackageName();
        info.theme = R.style.SearchViewActionBarTheme;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    private SearchViewActionBar open() {
        // setup() takes the activity through create, start, postCreate and resume, and visible()
        // attaches its window, so the options menu and its action view exist afterwards.
        ActivityController<SearchViewActionBar> controller = Robolectric.buildActivity(SearchViewActionBar.class,
                new Intent().setComponent(new ComponentName(app, SearchViewActionBar.class))).setup().visible();
        // Runs work queued on the main looper, such as a menu rebuild, before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theScreenOpensWithTheSearchFieldAndClosesOnScreenOff() {
        SearchViewActionBar search = open();
        // A null action view, a collapsed field or an early finish would each fail here.
        SearchView field = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.action_search).getActionView();
        assertNotNull(field);
        assertFalse(field.isIconified());
        assertFalse(search.isFinishing());

        // sendBroadcast only queues delivery, so the receiver runs in the idle that follows and
        // isFinishing must be read after it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
    }

    @Test
    public void leavingTheScreenClosesIt() {
        SearchViewActionBar search = open();
        // No looper idle follows, so the finish is expected to happen inside the focus callback
        // itself.
        search.onWindowFocusChanged(false);
        assertTrue(search.isFinishing());
    }

    @Test
    public void screenOffBeforeTheMenuIsBuiltStillClosesTheScreen() {
        // Only create() runs, so there is no menu or search field yet; the screen-off receiver
        // must already be registered and must finish without them.
        SearchViewActionBar search = Robolectric.buildActivity(SearchViewActionBar.class,
                new Intent().setComponent(new ComponentName(app, SearchViewActionBar.class))).create().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
    }
}
