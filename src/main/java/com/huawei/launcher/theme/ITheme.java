/*
 * Finds installed theme packages and shows them in a MaterialDialog list, handing the tapped entry
 * to an EventListener. showLauncherListTheme queries the package manager for activities that
 * answer several theme intents, builds one ThemeData per match and skips packages already
 * collected. Sources are queried only after setType has set mType to 1; otherwise the list stays
 * empty and the dialog offers a store search for icon packs instead. The inflater stored here is
 * also used by QueryLauncherThemeAdapter to build its rows.
 */
package com.huawei.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.search.util.UrlLauncher;
import com.huawei.launcher.LauncherApplication;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.List;

public final class ITheme
{
  public static int EVENT_CHANGE_TO_GO = 196609;
  /**
   * Set in showLauncherListTheme and read by the adapter, so rows can only be built after that
   * call.
   */
  LayoutInflater mInflater;
  private final int MAX_LIMIT = Integer.MAX_VALUE;
  private Context mNormalContext;
  private int mType = 0;
  
  /**
   * Linear search by package name, so a package exposing several matching activities is listed
   * once; TextUtils.equals treats two null names as equal.
   */
  private static boolean contains(ArrayList<ThemeData> themes, ThemeData theme)
  {
    for (ThemeData existing : themes) {
      if (TextUtils.equals(existing.mPackageName, theme.mPackageName)) {
        return true;
      }
    }
    return false;
  }
  
  public final void setType()
  {
    this.mType = 1;
  }
  
  public final void showLauncherListTheme(final Context context, final EventListener listener)
  {
    // The inflater and package manager come from the application context, while the dialog and
    // list use the caller's context.
    this.mNormalContext = LauncherApplication.getContext();
    this.mInflater = ((LayoutInflater)this.mNormalContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    PackageManager packageManager = this.mNormalContext.getPackageManager();
    final ArrayList<ThemeData> themes = new ArrayList<ThemeData>(5);
    // With mType still 0 this block is skipped, so adapter.getCount() below is 0.
    if (this.mType != 0) {
      if (this.mType == 1)
      {
        // Entries from this first source are added as found; each later source is checked against
        // everything collected so far, so the first source that lists a package supplies its label
        // and icon.
        List<ResolveInfo> goThemes = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
        int count = goThemes.size();
        for (int i = 0; i < count; i++)
        {
          ResolveInfo info = goThemes.get(i);
          themes.add(new ThemeData(this, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName));
        }
        List<ResolveInfo> adwThemes = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
        for (int i = 0; i < adwThemes.size(); i++)
        {
          ResolveInfo info = adwThemes.get(i);
          ThemeData theme = new ThemeData(this, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
          if (!contains(themes, theme)) {
            themes.add(theme);
          }
        }
        List<ResolveInfo> launcherThemes = packageManager.queryIntentActivities(new Intent("com.huawei.launcher.themes"), 0);
        for (int i = 0; i < launcherThemes.size(); i++)
        {
          ResolveInfo info = launcherThemes.get(i);
          ThemeData theme = new ThemeData(this, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
          if (!contains(themes, theme)) {
            themes.add(theme);
          }
        }
        // These two sources match by a category on the MAIN action rather than by a custom action.
        Intent iconPackIntent = new Intent("android.intent.action.MAIN");
        iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
        List<ResolveInfo> iconPacks = packageManager.queryIntentActivities(iconPackIntent, 0);
        for (int i = 0; i < iconPacks.size(); i++)
        {
          ResolveInfo info = iconPacks.get(i);
          ThemeData theme = new ThemeData(this, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
          if (!contains(themes, theme)) {
            themes.add(theme);
          }
        }
        Intent apexIntent = new Intent("android.intent.action.MAIN");
        apexIntent.addCategory("com.anddoes.launcher.THEME");
        List<ResolveInfo> apexThemes = packageManager.queryIntentActivities(apexIntent, 0);
        for (int i = 0; i < apexThemes.size(); i++)
        {
          ResolveInfo info = apexThemes.get(i);
          ThemeData theme = new ThemeData(this, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
          if (!contains(themes, theme)) {
            themes.add(theme);
          }
        }
      }
    }
    // The adapter holds this same list, so a list position maps directly to themes.get(position)
    // in the click handler.
    QueryLauncherThemeAdapter adapter = new QueryLauncherThemeAdapter(this, this.mNormalContext, themes);
    final MaterialDialog dialog = new MaterialDialog(context);
    if (adapter.getCount() != 0)
    {
      dialog.setTitle(R.string.pref_icon_theme_title).setMaterialDialogTitleColor(Color.parseColor("#4c4c4c")).setMaterialDialogTitleSize();
      ListView listView = new ListView(context);
      // -1 is MATCH_PARENT for both width and height.
      listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      listView.setAdapter(adapter);
      listView.setDividerHeight(0);
      dialog.setContentView(listView);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          // Dismisses the dialog first, then passes the chosen ThemeData to the caller's listener.
          dialog.dismiss();
          listener.onEvent(themes.get(position));
        }
      });
    }
    else
    {
      // No theme installed: offer a search for icon packs instead.
      View emptyView = LayoutInflater.from(context).inflate(R.layout.edit_dialog, null);
      ((TextView)emptyView.findViewById(R.id.tv_go)).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          UrlLauncher.openUrl(context, "https://play.google.com/store/search?q=iconpack");
        }
      });
      dialog.setContentView(emptyView);
    }
    // Shown in both cases; only the list case sets a title.
    dialog.show();
  }
}
