/*
 * Shows a search field in the action bar with the keyboard raised, and closes itself as soon as it
 * is paused or loses window focus. onCreateOptionsMenu builds the SearchView and links it to a
 * searchable, preferring a global one whose suggestion authority starts with "applications" and
 * otherwise using this activity's own. hideKeyboardAndFinish is shared by onPause and
 * onWindowFocusChanged, and it relies on searchView having been set by the menu. A screen-off
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.huawei.search;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.analytics.tracking.ActivityTracker;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

public class SearchViewActionBar extends Activity implements
    SearchView.OnQueryTextListener
{

  /**
   * Created once in the constructor, so onCreate and onDestroy register and unregister the same
   * instance.
   */
  private final BroadcastReceiver screenOffReceiver;

  public SearchViewActionBar()
  {
    this.screenOffReceiver = new ScreenOffReceiver(this);
  }

  /**
   * If searchView is still null because the menu was not created, the exception is swallowed and
   * finish() is still reached.
   */
  protected final void hideKeyboardAndFinish()
  {
    try
    {
      ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
          this.searchView.getWindowToken(), 0);
      finish();
      return;
    } catch (Exception localException)
    {
    }
    finish();
  }

  /**
   * Assigned only in onCreateOptionsMenu, so it stays null until the options menu has been built.
   */
  private SearchView searchView;


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setTitle(null);
    // requestFeature must run before setContentView, or the platform throws an
    // AndroidRuntimeException.
    getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

    this.setContentView(R.layout.searchview_actionbar);
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    this.registerReceiver(this.screenOffReceiver, filter);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.searchview_in_menu, menu);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    searchView = (SearchView) searchItem.getActionView();
    // Not iconified by default, so the text field appears expanded at once instead of as a search
    // icon.
    searchView.setIconifiedByDefault(false);

    SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

    // If the search service is unavailable, no searchable is attached, but focus and keyboard
    // setup still run.
    if (sm != null)
    {
      List<SearchableInfo> searchables = sm.getSearchablesInGlobalSearch();
      SearchableInfo fallback = sm.getSearchableInfo(getComponentName());
      SearchableInfo gs = null;

      // Prefer the last global searchable backed by the applications provider
      for (SearchableInfo searchable : searchables)
      {
        // The authority is checked for null first, because searchables without a suggestion
        // provider return null here.
        if ((searchable.getSuggestAuthority() != null) && (searchable.getSuggestAuthority().startsWith("applications")))
        {
          gs = searchable;
        }
      }
      // getSearchableInfo returns null when this activity declares no searchable, so the view can
      // end up with no searchable at all.
      searchView.setSearchableInfo(gs != null ? gs : fallback);
    }

    // Focus is requested before the keyboard calls, because showSoftInput acts on a view that
    // already has focus.
    searchView.setFocusable(true);
    searchView.setFocusableInTouchMode(true);
    searchView.requestFocus();

    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(searchView, InputMethodManager.SHOW_FORCED);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);

    searchView.setQueryRefinementEnabled(true);
    searchView.setOnQueryTextListener(this);

    super.onCreateOptionsMenu(menu);
    // Returning true makes the menu, and with it the search field, visible.
    return (true);
  }

  @Override
  protected void onDestroy()
  {
    if (this.screenOffReceiver != null)
    {
      try
      {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, and
        // that exception is swallowed here.
        this.unregisterReceiver(this.screenOffReceiver);
      } catch (Exception localException)
      {
      }
    }
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    ActivityTracker.onPause(this);
    // Finishing on every pause means the activity never resumes from the background, and each
    // launch creates a fresh instance.
    hideKeyboardAndFinish();
  }

  @Override
  public boolean onQueryTextChange(String newText)
  {
    // Returning false leaves text changes to the SearchView's default handling, such as refreshing
    // suggestions.
    return false;
  }

  @Override
  public boolean onQueryTextSubmit(String query)
  {
    // Returning false lets the SearchView run its default submit action, which launches a search
    // for the attached searchable.
    return false;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    ActivityTracker.onResume(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (!hasFocus)
    {
      // Losing window focus, for example to a system dialog, also closes the activity.
      hideKeyboardAndFinish();
    }
  }


}
