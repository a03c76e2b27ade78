/*
 * Builds and shows the grid of themes that can be applied, and handles the tap menu for each one.
 * initThemeData fills mThemeDataList in a fixed order: built-in entries chosen by the tab init
 * type, then themes found by intent queries, then downloaded theme files sorted by age, then saved
 * DIY themes. mApplyMap maps a package name to its list index, so applyTheme can clear the flag on
 * the previously applied entry and set the new one. Applying a theme sends a broadcast, may set a
 * wallpaper, and ends in applyFinished, which closes the progress dialog and refreshes the
 * adapter.
 */
package com.huawei.launcher.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.analytics.agent.ActivityTracker;
import com.huawei.http.EventReporter;
import com.huawei.launcher.LauncherApplication;
import com.huawei.launcher.dialog.CustomAlertDialog;
import com.huawei.launcher.diytheme.util.DIYUtils;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.ColorThemeConfigActivity;
import com.huawei.launcher.theme.store.beans.ThemeDataBeans;
import com.huawei.launcher.theme.store.config.ThemeConfigService;
import com.huawei.launcher.util.AppUtil;
import com.huawei.launcher.util.BitmapUtil;
import com.huawei.launcher.util.FileUtil;
import com.huawei.launcher.util.WallpaperUtils;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A TabView whose lifecycle hooks (onCreate, onStart, onDestroy) set up the grid, build the list
 * once, and release it. Each grid item opens a menu of actions.
 */
public class ThemeInstalledView extends TabView
  implements AdapterView.OnItemClickListener
{
  public static String ACTION_INSTALLED_THEME = "action_installed_theme";
  /**
   * Package name to index in mThemeDataList. When two entries share a package name, put overwrites
   * the index, so the later entry wins.
   */
  HashMap mApplyMap;
  /**
   * Package of the theme currently marked as applied. setApply replaces null with this app's own
   * package name, and both apply paths overwrite it.
   */
  String mApplyThemePkg;
  /**
   * Created anew on each applyTheme call that shows progress. applyFinished dismisses the most
   * recent one.
   */
  private ProgressDialog mApplyThemeProgressDialog;
  Context mContext;
  /**
   * Gates onStart so the list and adapter are built only on the first start. onDestroy sets it to
   * false, so a later onStart does not rebuild them.
   */
  private boolean isFirstShow = true;
  /**
   * Backing list shared with mThemeListAdapter. initThemeData clears and refills this same
   * instance, so the adapter sees new content after notifyDataSetChanged.
   */
  List mThemeDataList;
  private GridView mThemeGridvView;
  private ThemeListAdapter mThemeListAdapter;
  /**
   * Holds the ApplicationInfo of each theme that an intent query adds. Entries are added only in
   * addDataByInfos.
   */
  private ArrayList mUploadData;
  /**
   * Set while the posted apply task waits after setting a resource wallpaper. It makes
   * needApplyWallpaper return false on the next pass, so the task then goes ahead instead of
   * setting the wallpaper again.
   */
  boolean wallpaperLock = false;

  public ThemeInstalledView(Context context)
  {
    super(context);
    this.mContext = context;
    init();
  }

  public ThemeInstalledView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    init();
  }

  public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.mContext = context;
    init();
  }

  /**
   * Adds one entry per ResolveInfo whose package is not already in mThemeDataList. Built-in
   * entries and earlier query results therefore take precedence. The duplicate check is a linear
   * scan, so cost grows with list size times result count. An empty result list adds nothing.
   */
  private void addDataByInfos(PackageManager packageManager, List infos) {
    for (int index = 0; index < infos.size(); index++) {
      ResolveInfo resolveInfo = (ResolveInfo)infos.get(index);
      ThemeDataBeans themeBeans = new ThemeDataBeans();
      themeBeans.mThemePackageName = resolveInfo.activityInfo.packageName;
      themeBeans.mThemeName = resolveInfo.activityInfo.loadLabel(packageManager).toString();
      // The applied flag is decided here, at build time, by comparing with mApplyThemePkg.
      themeBeans.mIsApply = checkIsApply(themeBeans.mThemePackageName);
      // skip packages that are already listed
      Iterator iterator = this.mThemeDataList.iterator();
      boolean alreadyListed = false;
      while (iterator.hasNext()) {
        if (TextUtils.equals(((ThemeDataBeans)iterator.next()).mThemePackageName, themeBeans.mThemePackageName)) {
          alreadyListed = true;
          break;
        }
      }

      if (!alreadyListed) {
        // The position is the list size before the add, so it equals the index the entry gets.
        // mApplyMap depends on that.
        themeBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(themeBeans);
        this.mApplyMap.put(themeBeans.mThemePackageName, Integer.valueOf(themeBeans.mPosition));
        this.mUploadData.add(resolveInfo.activityInfo.applicationInfo);
      }
    }
  }

  /**
   * Runs on the UI thread, either directly or from AsyncTask.onPostExecute. The dialog check
   * covers the case where no progress dialog was ever created.
   */
  final void applyFinished()
  {
    if (this.mApplyThemeProgressDialog != null) {
      this.mApplyThemeProgressDialog.dismiss();
    }
    updateListView();
  }

  /**
   * TextUtils.equals treats two nulls as equal. While mApplyThemePkg is null, only an entry with a
   * null package name would count as applied.
   */
  private boolean checkIsApply(String packageName)
  {
    return TextUtils.equals(packageName, this.mApplyThemePkg);
  }

  /**
   * Inflating with attachToRoot true makes the layout's views children of this view, which is why
   * onCreate can find the grid with findViewById.
   */
  private void init() {
    LayoutInflater.from(this.mContext).inflate(R.layout.theme_list_view, this, true);
  }

  /**
   * Rebuilds the whole list from scratch. The three collections are cleared and reused rather than
   * replaced, which keeps the adapter's list reference valid across update calls.
   */
  private void initThemeData() {
    if (this.mThemeDataList != null)
      this.mThemeDataList.clear();
    else
      this.mThemeDataList = new ArrayList();
    if (this.mUploadData != null)
      this.mUploadData.clear();
    else
      this.mUploadData = new ArrayList();
    if (this.mApplyMap == null)
      this.mApplyMap = new HashMap();
    else
      this.mApplyMap.clear();

    // The init type picks the set and order of built-in entries. An unknown type hits default and
    // adds none, so the list starts with query results. For example, type 0 adds only the native
    // entry at index 0, and type 2 adds six entries at indexes 0 to 5.
    switch (SettingData.getThemeTabInitType(this.mContext)) {
    case 1:
      {
        ThemeDataBeans androidLBeans = new ThemeDataBeans();
        androidLBeans.mThemeName = this.mContext.getString(R.string.android_O_theme);
        androidLBeans.mThemePackageName = "com.huawei.launcher.androidL";
        androidLBeans.mIsApply = checkIsApply(androidLBeans.mThemePackageName);
        // The same pattern repeats for every built-in entry: name from resources, fixed package
        // name, applied flag, index equal to the current size, then the map entry.
        androidLBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(androidLBeans);
        this.mApplyMap.put(androidLBeans.mThemePackageName, Integer.valueOf(androidLBeans.mPosition));
        ThemeDataBeans s8UnityBeans = new ThemeDataBeans();
        s8UnityBeans.mThemeName = this.mContext.getString(R.string.android_S8_theme);
        s8UnityBeans.mThemePackageName = "com.huawei.launcher.s8.unity";
        s8UnityBeans.mIsApply = checkIsApply(s8UnityBeans.mThemePackageName);
        s8UnityBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(s8UnityBeans);
        this.mApplyMap.put(s8UnityBeans.mThemePackageName, Integer.valueOf(s8UnityBeans.mPosition));
        ThemeDataBeans iosBeans = new ThemeDataBeans();
        iosBeans.mThemeName = this.mContext.getString(R.string.android_ios_n_theme);
        iosBeans.mThemePackageName = "com.huawei.launcher.ios";
        iosBeans.mIsApply = checkIsApply(iosBeans.mThemePackageName);
        iosBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(iosBeans);
        this.mApplyMap.put(iosBeans.mThemePackageName, Integer.valueOf(iosBeans.mPosition));
        ThemeDataBeans teardropBeans = new ThemeDataBeans();
        teardropBeans.mThemeName = this.mContext.getString(R.string.android_teardrop_theme);
        teardropBeans.mThemePackageName = "com.huawei.launcher.teardrop";
        teardropBeans.mIsApply = checkIsApply(teardropBeans.mThemePackageName);
        teardropBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(teardropBeans);
        this.mApplyMap.put(teardropBeans.mThemePackageName, Integer.valueOf(teardropBeans.mPosition));
        ThemeDataBeans squareBeans = new ThemeDataBeans();
        squareBeans.mThemeName = this.mContext.getString(R.string.android_square_theme);
        squareBeans.mThemePackageName = "com.huawei.launcher.square";
        squareBeans.mIsApply = checkIsApply(squareBeans.mThemePackageName);
        squareBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(squareBeans);
        this.mApplyMap.put(squareBeans.mThemePackageName, Integer.valueOf(squareBeans.mPosition));
      }
      // falls through: the native theme closes this list as well
    case 0:
      {
        ThemeDataBeans nativeBeans = new ThemeDataBeans();
        nativeBeans.mThemeName = this.mContext.getString(R.string.native_theme);
        nativeBeans.mThemePackageName = "native";
        nativeBeans.mIsApply = checkIsApply(nativeBeans.mThemePackageName);
        nativeBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(nativeBeans);
        this.mApplyMap.put(nativeBeans.mThemePackageName, Integer.valueOf(nativeBeans.mPosition));
        break;
      }
    // This case lists the round and native variants before the shared entries, and ends with the
    // plain native entry at index 5.
    case 2:
      {
        ThemeDataBeans androidOBeans = new ThemeDataBeans();
        androidOBeans.mThemeName = this.mContext.getString(R.string.android_O_theme);
        androidOBeans.mThemePackageName = "com.huawei.launcher.androidO";
        androidOBeans.mIsApply = checkIsApply(androidOBeans.mThemePackageName);
        androidOBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(androidOBeans);
        this.mApplyMap.put(androidOBeans.mThemePackageName, Integer.valueOf(androidOBeans.mPosition));
        ThemeDataBeans roundBeans = new ThemeDataBeans();
        roundBeans.mThemeName = this.mContext.getString(R.string.android_O_theme_round);
        roundBeans.mThemePackageName = "com.huawei.launcher.androidO_round";
        roundBeans.mIsApply = checkIsApply(roundBeans.mThemePackageName);
        roundBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(roundBeans);
        this.mApplyMap.put(roundBeans.mThemePackageName, Integer.valueOf(roundBeans.mPosition));
        ThemeDataBeans teardropBeans = new ThemeDataBeans();
        teardropBeans.mThemeName = this.mContext.getString(R.string.android_teardrop_theme);
        teardropBeans.mThemePackageName = "com.huawei.launcher.teardrop";
        teardropBeans.mIsApply = checkIsApply(teardropBeans.mThemePackageName);
        teardropBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(teardropBeans);
        this.mApplyMap.put(teardropBeans.mThemePackageName, Integer.valueOf(teardropBeans.mPosition));
        ThemeDataBeans squareBeans = new ThemeDataBeans();
        squareBeans.mThemeName = this.mContext.getString(R.string.android_square_theme);
        squareBeans.mThemePackageName = "com.huawei.launcher.square";
        squareBeans.mIsApply = checkIsApply(squareBeans.mThemePackageName);
        squareBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(squareBeans);
        this.mApplyMap.put(squareBeans.mThemePackageName, Integer.valueOf(squareBeans.mPosition));
        ThemeDataBeans androidONativeBeans = new ThemeDataBeans();
        androidONativeBeans.mThemeName = this.mContext.getString(R.string.android_O_theme_native);
        androidONativeBeans.mThemePackageName = "com.huawei.launcher.androidO_native";
        androidONativeBeans.mIsApply = checkIsApply(androidONativeBeans.mThemePackageName);
        androidONativeBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(androidONativeBeans);
        this.mApplyMap.put(androidONativeBeans.mThemePackageName, Integer.valueOf(androidONativeBeans.mPosition));
        ThemeDataBeans nativeBeans = new ThemeDataBeans();
        nativeBeans.mThemeName = this.mContext.getString(R.string.native_theme);
        nativeBeans.mThemePackageName = "native";
        nativeBeans.mIsApply = checkIsApply(nativeBeans.mThemePackageName);
        nativeBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(nativeBeans);
        this.mApplyMap.put(nativeBeans.mThemePackageName, Integer.valueOf(nativeBeans.mPosition));
        break;
      }
    case 3:
      {
        ThemeDataBeans s8Beans = new ThemeDataBeans();
        s8Beans.mThemeName = this.mContext.getString(R.string.android_S8_theme);
        s8Beans.mThemePackageName = "com.huawei.launcher.s8";
        s8Beans.mIsApply = checkIsApply(s8Beans.mThemePackageName);
        s8Beans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(s8Beans);
        this.mApplyMap.put(s8Beans.mThemePackageName, Integer.valueOf(s8Beans.mPosition));
        ThemeDataBeans s8UnityBeans = new ThemeDataBeans();
        s8UnityBeans.mThemeName = this.mContext.getString(R.string.android_S8_theme_unity);
        s8UnityBeans.mThemePackageName = "com.huawei.launcher.s8.unity";
        s8UnityBeans.mIsApply = checkIsApply(s8UnityBeans.mThemePackageName);
        s8UnityBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(s8UnityBeans);
        this.mApplyMap.put(s8UnityBeans.mThemePackageName, Integer.valueOf(s8UnityBeans.mPosition));
        ThemeDataBeans teardropBeans = new ThemeDataBeans();
        teardropBeans.mThemeName = this.mContext.getString(R.string.android_teardrop_theme);
        teardropBeans.mThemePackageName = "com.huawei.launcher.teardrop";
        teardropBeans.mIsApply = checkIsApply(teardropBeans.mThemePackageName);
        teardropBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(teardropBeans);
        this.mApplyMap.put(teardropBeans.mThemePackageName, Integer.valueOf(teardropBeans.mPosition));
        ThemeDataBeans squareBeans = new ThemeDataBeans();
        squareBeans.mThemeName = this.mContext.getString(R.string.android_square_theme);
        squareBeans.mThemePackageName = "com.huawei.launcher.square";
        squareBeans.mIsApply = checkIsApply(squareBeans.mThemePackageName);
        squareBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(squareBeans);
        this.mApplyMap.put(squareBeans.mThemePackageName, Integer.valueOf(squareBeans.mPosition));
        ThemeDataBeans nativeBeans = new ThemeDataBeans();
        nativeBeans.mThemeName = this.mContext.getString(R.string.native_theme);
        nativeBeans.mThemePackageName = "native";
        nativeBeans.mIsApply = checkIsApply(nativeBeans.mThemePackageName);
        nativeBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(nativeBeans);
        this.mApplyMap.put(nativeBeans.mThemePackageName, Integer.valueOf(nativeBeans.mPosition));
        break;
      }
    case 4:
      {
        ThemeDataBeans iosBeans = new ThemeDataBeans();
        iosBeans.mThemeName = this.mContext.getString(R.string.android_ios_theme);
        iosBeans.mThemePackageName = "com.huawei.launcher.ios";
        iosBeans.mIsApply = checkIsApply(iosBeans.mThemePackageName);
        iosBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(iosBeans);
        this.mApplyMap.put(iosBeans.mThemePackageName, Integer.valueOf(iosBeans.mPosition));
        ThemeDataBeans androidLBeans = new ThemeDataBeans();
        androidLBeans.mThemeName = this.mContext.getString(R.string.android_O_theme);
        androidLBeans.mThemePackageName = "com.huawei.launcher.androidL";
        androidLBeans.mIsApply = checkIsApply(androidLBeans.mThemePackageName);
        androidLBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(androidLBeans);
        this.mApplyMap.put(androidLBeans.mThemePackageName, Integer.valueOf(androidLBeans.mPosition));
        ThemeDataBeans teardropBeans = new ThemeDataBeans();
        teardropBeans.mThemeName = this.mContext.getString(R.string.android_teardrop_theme);
        teardropBeans.mThemePackageName = "com.huawei.launcher.teardrop";
        teardropBeans.mIsApply = checkIsApply(teardropBeans.mThemePackageName);
        teardropBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(teardropBeans);
        this.mApplyMap.put(teardropBeans.mThemePackageName, Integer.valueOf(teardropBeans.mPosition));
        ThemeDataBeans squareBeans = new ThemeDataBeans();
        squareBeans.mThemeName = this.mContext.getString(R.string.android_square_theme);
        squareBeans.mThemePackageName = "com.huawei.launcher.square";
        squareBeans.mIsApply = checkIsApply(squareBeans.mThemePackageName);
        squareBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(squareBeans);
        this.mApplyMap.put(squareBeans.mThemePackageName, Integer.valueOf(squareBeans.mPosition));
        ThemeDataBeans nativeBeans = new ThemeDataBeans();
        nativeBeans.mThemeName = this.mContext.getString(R.string.native_theme);
        nativeBeans.mThemePackageName = "native";
        nativeBeans.mIsApply = checkIsApply(nativeBeans.mThemePackageName);
        nativeBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(nativeBeans);
        this.mApplyMap.put(nativeBeans.mThemePackageName, Integer.valueOf(nativeBeans.mPosition));
        break;
      }
    case 5:
      {
        ThemeDataBeans colorBeans = new ThemeDataBeans();
        colorBeans.mThemeName = this.mContext.getString(R.string.android_shape_theme);
        colorBeans.mThemePackageName = "com.huawei.launcher.colortheme";
        colorBeans.mIsApply = checkIsApply(colorBeans.mThemePackageName);
        colorBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(colorBeans);
        this.mApplyMap.put(colorBeans.mThemePackageName, Integer.valueOf(colorBeans.mPosition));
        ThemeDataBeans teardropBeans = new ThemeDataBeans();
        teardropBeans.mThemeName = this.mContext.getString(R.string.android_teardrop_theme);
        teardropBeans.mThemePackageName = "com.huawei.launcher.teardrop";
        teardropBeans.mIsApply = checkIsApply(teardropBeans.mThemePackageName);
        teardropBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(teardropBeans);
        this.mApplyMap.put(teardropBeans.mThemePackageName, Integer.valueOf(teardropBeans.mPosition));
        ThemeDataBeans squareBeans = new ThemeDataBeans();
        squareBeans.mThemeName = this.mContext.getString(R.string.android_square_theme);
        squareBeans.mThemePackageName = "com.huawei.launcher.square";
        squareBeans.mIsApply = checkIsApply(squareBeans.mThemePackageName);
        squareBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(squareBeans);
        this.mApplyMap.put(squareBeans.mThemePackageName, Integer.valueOf(squareBeans.mPosition));
        ThemeDataBeans nativeBeans = new ThemeDataBeans();
        nativeBeans.mThemeName = this.mContext.getString(R.string.native_theme);
        nativeBeans.mThemePackageName = "native";
        nativeBeans.mIsApply = checkIsApply(nativeBeans.mThemePackageName);
        nativeBeans.mPosition = this.mThemeDataList.size();
        this.mThemeDataList.add(nativeBeans);
        this.mApplyMap.put(nativeBeans.mThemePackageName, Integer.valueOf(nativeBeans.mPosition));
        break;
      }
    default:
      break;
    }

    // The five queries run in order inside one try. If one throws, the rest are skipped, and
    // entries added before the failure stay in the list. Failures are only reported as events.
    try
    {
      PackageManager packageManager = this.mContext.getPackageManager();
      // The flag argument 0 asks for no extra match flags. Three queries match by action alone,
      // and the last two match by MAIN action plus a category.
      addDataByInfos(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
      addDataByInfos(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
      addDataByInfos(packageManager, packageManager.queryIntentActivities(new Intent("com.huawei.launcher.themes"), 0));
      Intent iconPackIntent = new Intent("android.intent.action.MAIN");
      iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
      List iconPackInfos = packageManager.queryIntentActivities(iconPackIntent, 0);
      addDataByInfos(packageManager, iconPackInfos);
      Intent anddoesIntent = new Intent("android.intent.action.MAIN");
      anddoesIntent.addCategory("com.anddoes.launcher.THEME");
      List anddoesInfos = packageManager.queryIntentActivities(anddoesIntent, 0);
      addDataByInfos(packageManager, anddoesInfos);
    }
    catch (Exception exception)
    {
      EventReporter.reportEventWithType(this.mContext, "ThemeStore", "ex_initThemeData");
    } catch (OutOfMemoryError outOfMemoryError) {
      EventReporter.reportEventWithType(this.mContext, "ThemeStore", "oom_initThemeData");
    }

    // If fetching the config fails or returns null, the downloaded-theme and DIY sections below
    // are skipped entirely.
    String configData = null;
    try
    {
      configData = ThemeConfigService.getThemeConfigDataNew();
    }
    catch (Exception exception) {
    }
    if (configData != null) {
      ArrayList downloadedThemes = new ArrayList();
      try {
        JSONArray themesArray = new JSONObject(configData).getJSONArray("themes");
        for (int index = 0; index < themesArray.length(); index++) {
          JSONObject themeObject = themesArray.getJSONObject(index);
          ThemeDataBeans themeBeans = new ThemeDataBeans();
          themeBeans.mThemePackageName = themeObject.optString("package_name");
          // The display name comes from the Chinese or the English field depending on the device
          // language. optString returns an empty string for a missing key, not null.
          themeBeans.mThemeName = (AppUtil.isChineseLang() ? themeObject.optString("theme_name_cn") : themeObject.optString("theme_name_en"));
          // Every downloaded theme shares the same base folder. The file name is appended to it
          // without a separator, so FileUtil.THEME_FILE_PATH must already end with one.
          themeBeans.mImgFilePath = FileUtil.THEME_FILE_PATH;
          themeBeans.mImgUrl = themeObject.optString("theme_preview");
          themeBeans.mNewHotType = themeObject.optInt("new_hot_tag");
          themeBeans.mImgZipUrl = themeObject.optString("apk_url");
          themeBeans.mIsNewStyleTheme = true;
          themeBeans.mIsApply = checkIsApply(themeBeans.mThemePackageName);
          // An entry whose package name is shorter than 20 characters names no theme file and is
          // skipped. For example, "com.huawei.launcher.teardrop" yields "teardrop".
          if (themeBeans.mThemePackageName.length() < 20) {
            continue;
          }
          String themeFileName = themeBeans.mThemePackageName.substring(20);
          File themeFile = new File(themeBeans.mImgFilePath + themeFileName);
          // Config entries whose file is missing are left out, so only themes already on disk
          // appear in this tab. If the JSON fails to parse midway, the entries collected so far
          // are still sorted and added.
          if (themeFile.exists()) {
            themeBeans.mThemeFileLastModified = themeFile.lastModified();
            downloadedThemes.add(themeBeans);
          }
        }
      } catch (Exception exception) {
      }
      // Collections.sort is stable, so themes with equal modification times keep their config
      // order.
      try {
        // oldest downloaded theme first
        Collections.sort(downloadedThemes, new Comparator() {
          public final int compare(Object first, Object second) {
            ThemeDataBeans firstBeans = (ThemeDataBeans)first;
            ThemeDataBeans secondBeans = (ThemeDataBeans)second;
            if (firstBeans.mThemeFileLastModified > secondBeans.mThemeFileLastModified) {
              return 1;
            }
            if (firstBeans.mThemeFileLastModified == secondBeans.mThemeFileLastModified) {
              return 0;
            }
            return -1;
          }
        });
        for (int index = 0; index < downloadedThemes.size(); index++) {
          // The index is read before the add, so it matches the index the entry is about to take.
          // Downloaded entries never set mPosition.
          this.mApplyMap.put(((ThemeDataBeans)downloadedThemes.get(index)).mThemePackageName, Integer.valueOf(this.mThemeDataList.size()));
          ThemeDataBeans themeBeans = (ThemeDataBeans)downloadedThemes.get(index);
          this.mThemeDataList.add(themeBeans);
        }

        downloadedThemes.clear();
        // Each stored value is the DIY theme's name. Entries whose local files are missing are
        // skipped.
        Map diyThemes = getContext().getSharedPreferences("diy_theme", Context.MODE_PRIVATE).getAll();
        Log.e("TAG", "遍历map的方法   " + diyThemes.size());
        Iterator iterator = diyThemes.entrySet().iterator();

        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry)iterator.next();
          ThemeDataBeans diyBeans = new ThemeDataBeans();
          diyBeans.mThemeName = ((String)entry.getValue());
          if (DIYUtils.checkLocalDIYThemeExists(diyBeans.mThemeName)) {
            diyBeans.mIsNewStyleTheme = true;
            diyBeans.mThemePackageName = "com.huawei.launcher.androidDIY";
            // DIY entries are added without an mApplyMap entry or an applied-flag check. Many DIY
            // themes can share one package name.
            this.mThemeDataList.add(diyBeans);
          }
        }
      }
      catch (Exception exception) {
        exception.printStackTrace();
      }
    }
  }

  private void startUploadService()
  {
  }

  /**
   * Nothing happens before onStart has created the adapter.
   */
  private void updateListView() {
    if (this.mThemeListAdapter != null)
      this.mThemeListAdapter.notifyDataSetChanged();
  }

  /**
   * position indexes mThemeDataList as it is now. Tapping an already applied entry does nothing,
   * not even a progress dialog. The color theme opens its config screen instead of applying here.
   */
  public final void applyTheme(final int position)
  {
    ThemeDataBeans themeBeans = (ThemeDataBeans)this.mThemeDataList.get(position);
    if (themeBeans.mIsApply) {
      return;
    }
    if (TextUtils.equals("com.huawei.launcher.colortheme", themeBeans.mThemePackageName))
    {
      ColorThemeConfigActivity.startActivity(this.mContext);
      return;
    }

    // Both paths below end in applyFinished, which dismisses this dialog.
    this.mApplyThemeProgressDialog = new ProgressDialog(this.mContext);
    this.mApplyThemeProgressDialog.setMessage(this.mContext.getString(R.string.applying_theme));
    this.mApplyThemeProgressDialog.show();
    // New-style themes (downloaded or DIY) are applied right away. Package-based themes go through
    // the delayed Runnable below.
    if (themeBeans.mIsNewStyleTheme) {
      // When the current package has no mApplyMap entry, the flag is cleared on every entry.
      int appliedIndex = 1;
      if (this.mApplyMap.get(this.mApplyThemePkg) != null) {
        appliedIndex = ((Integer)this.mApplyMap.get(this.mApplyThemePkg)).intValue();
      } else {
        for (Object item : this.mThemeDataList) {
          ((ThemeDataBeans)item).mIsApply = false;
        }
      }
      ((ThemeDataBeans)this.mThemeDataList.get(appliedIndex)).mIsApply = false;
      // The flags and mApplyThemePkg change before the broadcast and wallpaper work. The grid
      // shows the new choice as soon as applyFinished refreshes it.
      this.mApplyThemePkg = themeBeans.mThemePackageName;
      themeBeans.mIsApply = true;
      String themeFileName = themeBeans.mThemePackageName;
      // A name containing "DIY_" is used as the file name as is. Every other new-style theme takes
      // its file name from the package name after "com.huawei.launcher." (index 20).
      if (themeBeans.mThemeName.contains("DIY_"))
        themeFileName = themeBeans.mThemeName;
      else {
        themeFileName = themeFileName.substring(20);
      }

      Intent applyIntent = new Intent("com.huawei.launcher.ACTION_APPLY_THEME");
      applyIntent.putExtra("EXTRA_THEME_FILE_NAME", themeFileName);
      applyIntent.putExtra("EXTRA_THEME_PKG", themeBeans.mThemePackageName);
      applyIntent.putExtra("EXTRA_THEME_NAME", themeBeans.mThemeName);
      this.mContext.sendBroadcast(applyIntent);
      // The wallpaper is looked up in a folder named after the display name with spaces removed.
      // For example, "My Theme" gives THEME_FILE_PATH + "MyTheme/wallpaper.jpg".
      String themeFolder = themeBeans.mThemeName.replace(" ", "").trim();
      String wallpaperPath = FileUtil.THEME_FILE_PATH + themeFolder + "/" + "wallpaper.jpg";
      if (FileUtil.isExistsFile(wallpaperPath)) {
        // Decoding, cropping and setting the wallpaper run on the thread pool to keep them off the
        // UI thread. onPostExecute then calls applyFinished back on the UI thread.
        new AsyncTask<String, Void, Void>() {
          @Override
          protected final Void doInBackground(String... paths) {
            Bitmap wallpaperBitmap = BitmapUtil.getBitmap(paths[0]);
            // The crop targets the window manager's suggested size. The same size is passed to the
            // setter and saved for later use.
            PointF suggestSize = WallpaperUtils.getWallpaperSuggest((WindowManager)ThemeInstalledView.this.mContext.getSystemService(Context.WINDOW_SERVICE));
            Bitmap croppedBitmap = WallpaperUtils.cropWallpaperBitmap(wallpaperBitmap, suggestSize);
            WallpaperUtils.realSetWallpaper(ThemeInstalledView.this.mContext, croppedBitmap, suggestSize);
            WallpaperUtils.saveSuggestWallpaperDimension(ThemeInstalledView.this.mContext, suggestSize);
            return null;
          }

          @Override
          protected final void onPostExecute(Void result)
          {
            ThemeInstalledView.this.applyFinished();
            super.onPostExecute(result);
          }
        }
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { wallpaperPath });
      }
      else {
        // With no wallpaper file, the dialog closes right away. The theme itself was already
        // applied through the broadcast.
        applyFinished();
      }
      Context context = this.mContext;
      String themeName = themeBeans.mThemeName;
      EventReporter.reportEventWithType(context, "ui_theme_apply_para", themeName);
      return;
    }

    // Runs on the UI thread through postDelayed. It reads the entry by position at run time, so it
    // uses the list as it is when the task runs.
    Runnable applyTask = new Runnable()
    {
      public final void run()
      {
        // First pass, with the lock clear: if the package names a wallpaper drawable,
        // needApplyWallpaper sets it and returns true. The lock is then set and the task is posted
        // again 500 ms later. On that second pass the lock makes the call return false, so the
        // theme is applied.
        ThemeDataBeans targetBeans = (ThemeDataBeans)ThemeInstalledView.this.mThemeDataList.get(position);
        // retry until the theme's wallpaper has been applied
        if (needApplyWallpaper(targetBeans.mThemePackageName))
        {
          ThemeInstalledView.this.wallpaperLock = true;
          ThemeInstalledView.this.postDelayed(this, 500L);
          return;
        }
        ThemeInstalledView.this.wallpaperLock = false;
        try
        {
          // When mApplyThemePkg is null, the flags stay unchanged and no broadcast is sent.
          // Analytics and applyFinished still run.
          if (ThemeInstalledView.this.mApplyThemePkg == null) {
            EventReporter.reportEventWithType(ThemeInstalledView.this.mContext, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
          }
          if (ThemeInstalledView.this.mApplyThemePkg != null)
          {
            // No broadcast is needed when the package is already the applied one. The flags are
            // still rewritten below.
            if (!ThemeInstalledView.this.mApplyThemePkg.equals(targetBeans.mThemePackageName))
            {
              Intent applyIntent = new Intent("com.huawei.launcher.ACTION_APPLY_THEME");
              applyIntent.putExtra("EXTRA_THEME_PKG", targetBeans.mThemePackageName);
              applyIntent.putExtra("EXTRA_THEME_NAME", targetBeans.mThemeName);
              ThemeInstalledView.this.mContext.sendBroadcast(applyIntent);
            }
            // Same flag bookkeeping as the new-style path, done here after the wallpaper step.
            int appliedIndex = 1;
            if (ThemeInstalledView.this.mApplyMap.get(ThemeInstalledView.this.mApplyThemePkg) != null) {
              appliedIndex = ((Integer)ThemeInstalledView.this.mApplyMap.get(ThemeInstalledView.this.mApplyThemePkg)).intValue();
            } else {
              for (Object item : ThemeInstalledView.this.mThemeDataList) {
                ((ThemeDataBeans)item).mIsApply = false;
              }
            }
            ((ThemeDataBeans)ThemeInstalledView.this.mThemeDataList.get(appliedIndex)).mIsApply = false;
            ThemeInstalledView.this.mApplyThemePkg = targetBeans.mThemePackageName;
            targetBeans.mIsApply = true;
          }
        }
        catch (Exception exception)
        {
          EventReporter.reportEventWithType(ThemeInstalledView.this.mContext, "ThemeStore", "applyTheme_run_ex");
        }
        // The analytics event and applyFinished run even if the bookkeeping above threw, so the
        // progress dialog is always dismissed on this path.
        HashMap eventParams = new HashMap();
        eventParams.put("type1", targetBeans.mThemePackageName);
        eventParams.put("type2", targetBeans.mThemeName);
        ActivityTracker.reportEventWithParams(ThemeInstalledView.this.mContext, "ui_icon_pack_apply_para", eventParams);
        ThemeInstalledView.this.applyFinished();
      }
    };
    // The first run is posted 100 ms out, which lets the progress dialog appear before any
    // wallpaper work starts.
    postDelayed(applyTask, 100L);
  }

  /**
   * Returns true only when it has just set a wallpaper. That requires a string resource
   * "theme_wallpaper" in the package whose value names a drawable in the same package, and
   * wallpaperLock must be false.
   */
  protected final boolean needApplyWallpaper(String packageName)
  {
    try {
      // Loading another package's resources needs a package context. A missing package throws, and
      // the catch turns that into false.
      Resources resources = this.mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
      int nameId = resources.getIdentifier("theme_wallpaper", "string", packageName);
      if (nameId > 0) {
        // getIdentifier returns 0 when no resource matches, so both lookups are checked against
        // zero.
        int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", packageName);
        if ((drawableId > 0) && (!this.wallpaperLock)) {
          AppUtil.setWallpaperByResId(LauncherApplication.getContext(), resources, drawableId);
          return true;
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return false;
  }

  /**
   * Runs before onStart. The grid must be found here because onStart sets its adapter.
   */
  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.mThemeGridvView = ((GridView)findViewById(R.id.grid_view));
    this.mThemeGridvView.setOnItemClickListener(this);
    // Created here so that setApply or applyTheme can use the map before initThemeData first runs.
    this.mApplyMap = new HashMap();
  }

  /**
   * Releases the adapter's resources and empties the shared collections. Because isFirstShow
   * becomes false, a later onStart does not rebuild them.
   */
  @Override
  protected final void onDestroy()
  {
    super.onDestroy();
    this.isFirstShow = false;
    this.mThemeListAdapter.recycle();
    this.mThemeDataList.clear();
    this.mApplyMap.clear();
    this.mUploadData.clear();
  }

  /**
   * Opens a menu for the tapped theme. Uninstall is offered only for packages outside the fixed
   * built-in set and not this app itself. The name and package are captured now, but the menu
   * actions still use position to reach the list later.
   */
  @Override
  public void onItemClick(AdapterView parent, View view, final int position, long id)
  {
    final CustomAlertDialog dialog = new CustomAlertDialog(this.mContext);
    final String packageName = ((ThemeDataBeans)this.mThemeDataList.get(position)).mThemePackageName;
    final String themeName = ((ThemeDataBeans)this.mThemeDataList.get(position)).mThemeName;
    ListView listView = new ListView(this.mContext);
    ArrayList menuItems = new ArrayList();
    menuItems.add(this.mContext.getString(R.string.theme_apply));
    menuItems.add(this.mContext.getString(R.string.theme_share));
    menuItems.add(this.mContext.getString(R.string.theme_rate));
    // built-in themes and the launcher itself cannot be uninstalled
    boolean isSelfPackage = TextUtils.equals(this.mContext.getPackageName(), packageName);
    boolean canUninstall = false;
    if (!isSelfPackage) {
      boolean isNative = TextUtils.equals("native", packageName);
      canUninstall = false;
      if (!isNative) {
        boolean isLauncher = TextUtils.equals("com.huawei.launcher", packageName);
        canUninstall = false;
        if (!isLauncher) {
          boolean isAndroidL = TextUtils.equals("com.huawei.launcher.androidL", packageName);
          canUninstall = false;
          if (!isAndroidL) {
            boolean isAndroidO = TextUtils.equals("com.huawei.launcher.androidO", packageName);
            canUninstall = false;
            if (!isAndroidO) {
              boolean isAndroidONative = TextUtils.equals("com.huawei.launcher.androidO_native", packageName);
              canUninstall = false;
              if (!isAndroidONative) {
                boolean isAndroidORound = TextUtils.equals("com.huawei.launcher.androidO_round", packageName);
                canUninstall = false;
                if (!isAndroidORound) {
                boolean isTeardrop = TextUtils.equals("com.huawei.launcher.teardrop", packageName);
                canUninstall = false;
                if (!isTeardrop) {
                boolean isSquare = TextUtils.equals("com.huawei.launcher.square", packageName);
                canUninstall = false;
                if (!isSquare) {
                boolean isS8 = TextUtils.equals("com.huawei.launcher.s8", packageName);
                canUninstall = false;
                if (!isS8) {
                boolean isS8Unity = TextUtils.equals("com.huawei.launcher.s8.unity", packageName);
                canUninstall = false;
                if (!isS8Unity) {
                boolean isIos = TextUtils.equals("com.huawei.launcher.ios", packageName);
                canUninstall = false;
                if (!isIos) {
                boolean isColorTheme = TextUtils.equals("com.huawei.launcher.colortheme", packageName);
                canUninstall = false;
                if (!isColorTheme) {
                canUninstall = true;
                }}}}}}}}}}}
      }
    }
    // Apply, share and rate are always offered. Uninstall is the optional fourth item.
    if (canUninstall) {
      menuItems.add(this.mContext.getString(R.string.theme_uninstall));
    }
    listView.setAdapter(new DialogListAdapter(this.mContext, menuItems));
    dialog.setView(listView);
    // A newly created ListView returns null from getLayoutParams until a parent gives it params,
    // so this line depends on setView having done so.
    listView.getLayoutParams().width = ((int)getResources().getDimension(R.dimen.theme_install_choose_list_wigth));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public final void onItemClick(AdapterView menuParent, View menuView, int menuPosition, long menuId)
      {
        // The action is picked by comparing the tapped row's tag text with the same localized
        // strings used to build the menu, ignoring case.
        String action = menuView.getTag().toString();
        if (action.equalsIgnoreCase(ThemeInstalledView.this.mContext.getString(R.string.theme_apply)))
        {
          ThemeInstalledView.this.applyTheme(position);
          EventReporter.reportEventWithType(ThemeInstalledView.this.mContext, "ThemeStore", "applyTheme");
        }
        if (action.equalsIgnoreCase(ThemeInstalledView.this.mContext.getString(R.string.theme_share))) {
          AppUtil.shareThemeApp(ThemeInstalledView.this.mContext, themeName, packageName);
          EventReporter.reportEventWithType(ThemeInstalledView.this.mContext, "ThemeStore", "share");
        }
        if (action.equalsIgnoreCase(ThemeInstalledView.this.mContext.getString(R.string.theme_rate))) {
          AppUtil.gotoGooglePlay(ThemeInstalledView.this.mContext, packageName);
          EventReporter.reportEventWithType(ThemeInstalledView.this.mContext, "ThemeStore", "rate");
        }
        if (action.equalsIgnoreCase(ThemeInstalledView.this.mContext.getString(R.string.theme_uninstall)))
        {
          // If the theme being removed is the applied one, the theme at index 0 is applied first.
          // Which theme that is depends on the current init type.
          if (TextUtils.equals(ThemeInstalledView.this.mApplyThemePkg, packageName))
            ThemeInstalledView.this.applyTheme(0);

          // DIY themes are removed from preferences and disk, and the list is rebuilt. The dialog
          // is dismissed here because this branch returns early.
          if (TextUtils.equals(packageName, "com.huawei.launcher.androidDIY")) {
            ThemeInstalledView.this.getContext().getSharedPreferences("diy_theme", Context.MODE_PRIVATE).edit().remove(themeName).commit();
            DIYUtils.delete(new File(FileUtil.THEME_FILE_PATH + themeName));
            ThemeInstalledView.this.update();
            dialog.dismiss();
            return;
          }
          // An installed package goes to the system uninstall flow. Otherwise the theme is treated
          // as downloaded files under mImgFilePath.
          if (AppUtil.isInstalledPackage(ThemeInstalledView.this.mContext, packageName)) {
            AppUtil.uninstalledApp(ThemeInstalledView.this.mContext, packageName);
          }
          else {
            String themePackageName = ((ThemeDataBeans)ThemeInstalledView.this.mThemeDataList.get(position)).mThemePackageName;
            // Built-in entries have no files to delete. The length check keeps substring(20) from
            // throwing; a 23-character name leaves 3 characters.
            if (!TextUtils.equals("native", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.androidL", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.androidO", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.androidO_native", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.androidO_round", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.teardrop", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.square", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.s8", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.s8.unity", themePackageName)
                && !TextUtils.equals("com.huawei.launcher.colortheme", themePackageName)
                && themePackageName.length() > 22) {
              String themeFileName = themePackageName.substring(20);
              File themeFolder = new File(((ThemeDataBeans)ThemeInstalledView.this.mThemeDataList.get(position)).mImgFilePath + themeFileName);
              File themeZip = new File(((ThemeDataBeans)ThemeInstalledView.this.mThemeDataList.get(position)).mImgFilePath + themeFileName + ".zip");
              // The folder and the zip are both deleted when either exists. update rebuilds the
              // list, and the broadcast lets the online tab refresh its own state.
              if ((themeFolder.exists()) || (themeZip.exists())) {
                FileUtil.deleteFolder(themeFolder.getPath());
                FileUtil.deleteFile(themeZip.getPath());
                ThemeInstalledView.this.update();
                Intent uninstalledIntent = new Intent();
                uninstalledIntent.setAction(ThemeOnlineView.ACTION_UNINSTALLED_THEME);
                ThemeInstalledView.this.mContext.sendBroadcast(uninstalledIntent);
              }
            }
          }
          EventReporter.reportEventWithType(ThemeInstalledView.this.mContext, "ThemeStore", "uninstall");
        }
        // Every action except the DIY uninstall reaches this dismiss.
        dialog.dismiss();
      }
    });
    dialog.show();
    // The tapped index is folded into the event name itself.
    EventReporter.reportEventWithType(this.mContext, "ThemeStore", "installedTab_clickPosition: " + position);
  }

  /**
   * initThemeData must run before the adapter is created, because the adapter receives the list
   * instance that initThemeData fills.
   */
  @Override
  protected final void onStart()
  {
    super.onStart();
    if (this.isFirstShow) {
      initThemeData();
      if (this.mThemeListAdapter != null) {
        this.mThemeListAdapter.recycle();
      }
      // Any earlier adapter is recycled before a new one is made over the rebuilt list.
      this.mThemeListAdapter = new ThemeListAdapter(this.mContext, this.mThemeDataList);

      this.mThemeGridvView.setAdapter(this.mThemeListAdapter);
      startUploadService();
      this.isFirstShow = false;
    }
  }

  /**
   * A null package falls back to this app's own package name. The superclass receives the argument
   * as passed, so it may still see null.
   */
  @Override
  public final void setApply(String applyThemePkg)
  {
    this.mApplyThemePkg = applyThemePkg;
    if (this.mApplyThemePkg == null)
      this.mApplyThemePkg = this.mContext.getPackageName();
    super.setApply(applyThemePkg);
  }

  /**
   * Rebuilds the list in place and refreshes the grid. Called after deletions and from outside.
   * Entries' applied flags come from mApplyThemePkg at the time of the call.
   */
  @Override
  public final void update()
  {
    initThemeData();
    updateListView();
    startUploadService();
  }
}
