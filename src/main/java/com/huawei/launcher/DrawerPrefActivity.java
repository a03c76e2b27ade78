/*
 * Builds the app drawer settings screen from a preference XML chosen by night mode, then wires
 * each preference to listeners that report events, open choosers or dialogs, or write values
 * through SettingData. Grid size, icon scale and text size are edited in MaterialDialogs whose
 * confirm buttons persist the value and refresh the preference summary. The two seek bar dialogs
 * share static helpers that snap progress to fixed steps and turn it into stored percentages.
 * Results from child screens return through onActivityResult, which saves hidden packages,
 * rebroadcasts folder picks, or recreates the screen after the night mode screen returns. The
 * DeviceProfile taken from the dynamic grid in onCreate is shared with the grid dialogs, which
 * update it in place.
 */
package com.huawei.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.huawei.http.EventReporter;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.setting.pref.NightModePreActivity;
import com.huawei.launcher.setting.sub.IconListPreference;
import com.huawei.launcher.util.AppUtil;
import com.huawei.launcher.util.UIUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

public class DrawerPrefActivity
  extends PreferenceActivity
{
  /**
   * True when AppUtil reports the paid key as installed; onCreate uses it to choose between wiring
   * the prime prompt on the folders preference and enabling the transition effect by saved
   * orientation.
   */
  private boolean isCharge = false;
  /**
   * Shared with the grid dialogs, which read the current rows and columns from it and write the
   * confirmed ones back, so a reopened dialog starts at the last confirmed size.
   */
  DeviceProfile mProfile = null;
  Preference pref_drawer_text_size = null;
  Preference pref_drawer_icon_scale = null;
  Preference pref_drawer_grid_size = null;
  Preference pref_drawer_landscape_grid_size = null;
  /**
   * Enabled only for horizontal sliding, both by the orientation listener and, with the paid key,
   * by onCreate.
   */
  IconListPreference pref_drawer_transition_effect = null;
  private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
  private Preference pref_drawer_folders = null;
  private IconListPreference pref_drawer_transition_animation = null;
  /**
   * Assigned in onCreate after the transition animation listener is registered; the listeners read
   * this field only when they fire, by which time it holds the found preference or null if the XML
   * lacks it.
   */
  ColorPickerPreference pref_drawer_icon_label_color = null;
  private Preference pref_drawer_icon_layout = null;
  /**
   * Its preview colour is driven by both the transition animation listener and its own background
   * style listener.
   */
  IconListPreference pref_drawer_bg_color_style = null;
  private Preference pref_night_mode_prompt_title = null;
  /**
   * Last snapped progress of the icon and text seek bars; onProgressChanged compares against it so
   * the setProgress it calls, which fires the listener again with the snapped value, does not snap
   * a second time.
   */
  int mDrawerIconSize = 0;
  int mDrawerTitleSize = 0;
  /**
   * Step counts handed to snapProgress: 8 matches the nine icon scale stops from 60 to 140
   * percent, and 4 matches the five text size bands.
   */
  int mIconPart = 8;
  int mTitlePart = 4;

  // Snaps the seek bar progress to the nearest of the given number of equal steps.
  private static int snapProgress(SeekBar seekBar, int parts)
  {
    // Needs getMax() of at least parts, otherwise step is zero and the divisions below throw. With
    // max 160 and 8 parts, step is 20.
    int step = seekBar.getMax() / parts;
    int progress = seekBar.getProgress();
    int index = progress / step;
    // Rounds to the nearer step with ties going down: progress 55 gives index 2 with remainder 15,
    // above 10, so 60; progress 50 stays at 40.
    if (progress % step > step / 2) {
      index += 1;
    }
    int snapped = index * step;
    // Values within half a step of either end pin to 0 or getMax(), so a max that is not a
    // multiple of step still reaches its top.
    if (snapped <= step / 2) {
      snapped = 0;
    } else if (snapped > seekBar.getMax() - step / 2) {
      snapped = seekBar.getMax();
    }
    return snapped;
  }

  // Maps the icon scale seek bar to a percentage between 60 and 140 in steps of 10.
  private static int getIconScalePercent(SeekBar seekBar)
  {
    // Assumes the eight steps of the dialog's max of 160, giving step 20; each step adds 10
    // percent above 60.
    int step = seekBar.getMax() / 8;
    int progress = seekBar.getProgress();
    int index = progress / step;
    // Unlike snapProgress, a remainder of exactly half a step rounds up here: progress 70 gives
    // index 3 plus 1, so 100 percent.
    if (progress % step >= step / 2) {
      index += 1;
    }
    int percent = index * 10 + 60;
    // Clamped to 60..140, so progress 160 (index 8) gives 140 and progress 0 gives 60.
    if (percent <= 60) {
      return 60;
    }
    if (percent >= 140) {
      return 140;
    }
    return percent;
  }

  // Maps the text size seek bar to the stored text size percentage.
  private static int getTextSizeValue(SeekBar seekBar)
  {
    // Five bands centred on 0, step, 2*step, 3*step and max, each reaching half a step either
    // side; with max 100, step is 25 and the integer band edges are 12, 37, 62 and 87.
    int step = seekBar.getMax() / 4;
    int progress = seekBar.getProgress();
    // Stored values are 70, 90, 105, 130 and 150 percent; onCreate and showTextSizeDialog turn
    // them back into a summary or a seek bar position.
    if ((progress >= 0) && (progress <= step / 2)) {
      progress = 70;
    } else if ((progress > step / 2) && (progress <= step * 3 / 2)) {
      progress = 90;
    } else if ((progress > step * 3 / 2) && (progress <= step * 5 / 2)) {
      progress = 105;
    } else if ((progress > step * 5 / 2) && (progress <= step * 7 / 2)) {
      progress = 130;
    } else if ((progress > step * 7 / 2) && (progress <= seekBar.getMax())) {
      progress = 150;
    }
    // Progress outside 0..getMax() matches no band and is returned unchanged.
    return progress;
  }

  // Maps the text size seek bar to the percentage shown in the summary.
  private static int getTextSizeSummaryPercent(SeekBar seekBar)
  {
    // Same bands as getTextSizeValue but yields 60, 80, 100, 120 and 140, the same figures
    // onCreate derives from the stored 70, 90, 105, 130 and 150.
    int step = seekBar.getMax() / 4;
    int progress = seekBar.getProgress();
    if ((progress >= 0) && (progress <= step / 2)) {
      progress = 60;
    } else if ((progress > step / 2) && (progress <= step * 3 / 2)) {
      progress = 80;
    } else if ((progress > step * 3 / 2) && (progress <= step * 5 / 2)) {
      progress = 100;
    } else if ((progress > step * 5 / 2) && (progress <= step * 7 / 2)) {
      progress = 120;
    } else if ((progress > step * 7 / 2) && (progress <= seekBar.getMax())) {
      progress = 140;
    }
    return progress;
  }

  public static void startSettingDrawer(Context context)
  {
    Intent intent = new Intent(context, DrawerPrefActivity.class);
    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // 1112 is the request code used when opening NightModePreActivity; the screen restarts itself
    // so onCreate reads the night mode setting again and picks the theme and preference XML anew.
    // This runs before the result code check, so it happens on cancel too.
    if (requestCode == 1112)
    {
      finish();
      startActivity(getIntent());
      // Zero enter and exit animations make the finish and restart look like an in-place refresh.
      overridePendingTransition(0, 0);
    }
    // Cancelled or empty results stop here for the request codes below.
    if ((resultCode != Activity.RESULT_OK) || (data == null)) {
      return;
    }
    if (requestCode == 33)
    {
      // Package names from the string list are joined each followed by a semicolon, so a list of a
      // and b is saved as "a;b;".
      StringBuffer buffer = new StringBuffer();
      if (data != null)
      {
        for (String pkg : data.getStringArrayListExtra("intent_key_apps")) {
          buffer.append(pkg).append(";");
        }
      }
      String packages = buffer.toString();
      try
      {
        // Any exception from saving is printed and otherwise ignored, leaving the screen open.
        SettingData.setHideAppsPkg(this, packages);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if ((requestCode == 34) && (data != null))
    {
      // The returned intent itself is rebroadcast with the folder action, so receivers get the
      // same intent_key_apps extras; an empty selection sends no broadcast.
      if (data.getParcelableArrayListExtra("intent_key_apps").size() > 0)
      {
        data.setAction("com.huawei.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
        sendBroadcast(data);
      }
      // Called for every OK result with data on this request, including an empty selection.
      SettingData.setDrawerFolderChange(this);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Night mode is read before any preferences are added because the theme must be set first; the
    // night XML is used only when the drawer night option is also on.
    boolean nightModeEnable = SettingData.getNightModeEnable(this);
    if (nightModeEnable) {
      setTheme(R.style.SettingNightTheme);
    }
    if ((nightModeEnable) && (SettingData.getNightModeDrawer(this))) {
      addPreferencesFromResource(R.xml.drawer_preferences_night);
    } else {
      addPreferencesFromResource(R.xml.drawer_preferences);
    }
    ActionBar titleBar = getActionBar();
    if (titleBar != null) {
      titleBar.setTitle(R.string.pref_drawer_title);
    }
    // Without a dynamic grid there is no DeviceProfile for the grid summaries below, so the screen
    // closes before wiring anything.
    DynamicGrid dynamicGrid = LauncherAppState.getInstance().getDynamicGrid();
    if (dynamicGrid == null)
    {
      finish();
      return;
    }
    ListView listView = getListView();
    if (listView != null)
    {
      // Horizontal padding is removed from the list and its parent while vertical padding is kept.
      listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
      View parentView = (View)listView.getParent();
      if (parentView != null) {
        parentView.setPadding(0, parentView.getPaddingTop(), 0, parentView.getPaddingBottom());
      }
      if (nightModeEnable)
      {
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
      }
    }
    this.isCharge = AppUtil.isInstallPaidApk(this, "com.launcher.primekey", "com.launcher.PREMIUN_KEY");
    this.mProfile = dynamicGrid.getDeviceProfile();
    this.pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
    if (this.pref_drawer_grid_size != null) {
      this.pref_drawer_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
          showPortraitGridSizeDialog(DrawerPrefActivity.this);
          return false;
        }
      });
    }
    this.pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
    if (this.pref_drawer_landscape_grid_size != null) {
      this.pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
          showLandscapeGridSizeDialog(DrawerPrefActivity.this);
          return false;
        }
      });
    }
    this.pref_drawer_transition_effect = ((IconListPreference)findPreference("pref_drawer_transition_effect"));
    this.pref_drawer_enable_quick_A_Z_bar = ((CheckBoxPreference)findPreference("pref_drawer_enable_quick_A_Z_bar"));
    if (this.pref_drawer_enable_quick_A_Z_bar != null) {
      this.pref_drawer_enable_quick_A_Z_bar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
      {
        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue)
        {
          EventReporter.reportEvent(DrawerPrefActivity.this.getApplicationContext(), "click_enable_a-z");
          // Returning true lets the checkbox store the new value; the listener only reports the
          // click.
          return true;
        }
      });
    }
    Preference suggestionsPref = findPreference("pref_drawer_enable_app_suggestions");
    if (suggestionsPref != null) {
      suggestionsPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
      {
        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue)
        {
          EventReporter.reportEvent(DrawerPrefActivity.this.getApplicationContext(), "click_enable_app_suggestion");
          return true;
        }
      });
    }
    Preference sortPref = findPreference("pref_apps_sort_new_second");
    if (sortPref != null) {
      sortPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
      {
        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue)
        {
          // newValue is cast to String, so the sort preference must hold string values.
          EventReporter.reportEventWithType(DrawerPrefActivity.this.getApplicationContext(), "click_drawer_setting_sorting_para", (String)newValue);
          return true;
        }
      });
    }
    this.pref_drawer_folders = findPreference("pref_drawer_folders");
    if (this.pref_drawer_folders != null) {
      this.pref_drawer_folders.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
          // Starts the chooser with an empty preselection, unlike the hide apps chooser, which is
          // given the saved hidden package string.
          ChoseAppsActivity.startActivityForComponentNameResult(DrawerPrefActivity.this, new ArrayList<>(), getString(R.string.select_drawer_folder_apps_title));
          return false;
        }
      });
    }
    Preference hideAppsPref = findPreference("pref_hide_apps");
    if (hideAppsPref != null) {
      hideAppsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
          ChoseAppsActivity.startActivityForPackageResult(DrawerPrefActivity.this, SettingData.getHideAppsPkg(DrawerPrefActivity.this), getString(R.string.select_app_to_hide));
          return false;
        }
      });
    }
    IconListPreference orientationPref = (IconListPreference)findPreference("pref_drawer_slide_orientation");
    if (orientationPref != null) {
      orientationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
      {
        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue)
        {
          // Any value other than Horizontal disables the transition effect preference.
          DrawerPrefActivity.this.pref_drawer_transition_effect.setEnabled(newValue.toString().equals("Horizontal"));
          return true;
        }
      });
    }
    this.pref_drawer_transition_animation = ((IconListPreference)findPreference("pref_drawer_transition_animation"));
    if (this.pref_drawer_transition_animation != null) {
      this.pref_drawer_transition_animation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
      {
        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue)
        {
          SettingData.setDrawerTransitionAnimation(DrawerPrefActivity.this, (String)newValue);
          EventReporter.reportEventWithType(DrawerPrefActivity.this.getApplicationContext(), "click_drawer_setting_trans_ani_para", (String)newValue);
          // Zoom and SlideUp count as dark: they switch the label colour to white, the background
          // style to the second array value and its preview to 1610612736; every other animation
          // picks black labels, the first style value and preview -1, opaque white as an ARGB int.
          boolean dark = (TextUtils.equals((CharSequence)newValue, "Zoom")) || (TextUtils.equals("SlideUp", (CharSequence)newValue));
          if (DrawerPrefActivity.this.pref_drawer_icon_label_color != null) {
            DrawerPrefActivity.this.pref_drawer_icon_label_color.a(dark ? getResources().getColor(android.R.color.white) : getResources().getColor(android.R.color.black));
          }
          if (DrawerPrefActivity.this.pref_drawer_bg_color_style != null)
          {
            DrawerPrefActivity.this.pref_drawer_bg_color_style.setValue(dark ? getResources().getStringArray(R.array.drawer_bg_color_style_values)[1] : getResources().getStringArray(R.array.drawer_bg_color_style_values)[0]);
            int color = dark ? 1610612736 : -1;
            if (DrawerPrefActivity.this.pref_drawer_bg_color_style != null)
            {
              DrawerPrefActivity.this.pref_drawer_bg_color_style.setmPreviewColor(color);
              DrawerPrefActivity.this.pref_drawer_bg_color_style.refreshPreviewColor();
            }
          }
          return true;
        }
      });
    }
    // Looked up after the transition animation listener is set; that listener reads the field only
    // when it fires.
    this.pref_drawer_icon_label_color = ((ColorPickerPreference)findPreference("pref_drawer_icon_label_color"));
    this.pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
    if (this.pref_drawer_icon_scale != null)
    {
      // Stored as a fraction, so a saved scale of 1.2 shows as 120%.
      int iconScalePercent = (int)(SettingData.getDrawerIconScale(this) * 100.0F);
      this.pref_drawer_icon_scale.setSummary(iconScalePercent + "%");
      this.pref_drawer_icon_scale.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
          showIconScaleDialog(DrawerPrefActivity.this, DrawerPrefActivity.this.pref_drawer_icon_scale);
          return false;
        }
      });
    }
    this.pref_drawer_text_size = findPreference("pref_drawer_text_size");
    if (this.pref_drawer_text_size != null)
    {
      int textSizePercent = (int)(SettingData.getDrawerTextSize(this) * 100.0F);
      // Stored sizes 70, 90, 130 and 150 show as 10 less (60, 80, 120, 140), while 105 shows as
      // 100, matching getTextSizeSummaryPercent.
      if ((textSizePercent > 100) && (textSizePercent <= 105)) {
        textSizePercent = 100;
      } else {
        textSizePercent -= 10;
      }
      this.pref_drawer_text_size.setSummary(textSizePercent + "%");
      this.pref_drawer_text_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
          showTextSizeDialog(DrawerPrefActivity.this);
          return false;
        }
      });
    }
    this.pref_drawer_bg_color_style = ((IconListPreference)findPreference("pref_drawer_bg_color_style"));
    if (this.pref_drawer_bg_color_style != null)
    {
      // The preview starts at the saved background colour; the change listener below replaces it
      // with a fixed preview per style.
      int drawerBgColor = SettingData.getDrawerBgColor(this);
      this.pref_drawer_bg_color_style.setmPreviewColor(drawerBgColor);
      this.pref_drawer_bg_color_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
      {
        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue)
        {
          int previewColor;
          // Light gives black labels (-16777216, opaque black as an ARGB int) and a white preview
          // (-1); Dark, Transparent and Blur wallpaper give white labels, each with its own
          // preview colour.
          if (TextUtils.equals("Light", (CharSequence)newValue))
          {
            DrawerPrefActivity.this.pref_drawer_icon_label_color.a(-16777216);
            previewColor = -1;
          }
          else if (TextUtils.equals("Dark", (CharSequence)newValue))
          {
            DrawerPrefActivity.this.pref_drawer_icon_label_color.a(-1);
            previewColor = 1610612736;
          }
          else if (TextUtils.equals("Transparent", (CharSequence)newValue))
          {
            DrawerPrefActivity.this.pref_drawer_icon_label_color.a(-1);
            previewColor = 16777215;
          }
          else if (TextUtils.equals("Blur wallpaper", (CharSequence)newValue))
          {
            DrawerPrefActivity.this.pref_drawer_icon_label_color.a(-1);
            previewColor = -16777216;
          }
          else
          {
            // Any other value is treated as a custom colour: a temporary ColorPickerPreference
            // keyed pref_drawer_bg_color is set up with the saved custom colour, and its listener
            // saves the chosen colour and pushes it into the style preview.
            ColorPickerPreference colorPicker = new ColorPickerPreference(DrawerPrefActivity.this);
            colorPicker.setKey("pref_drawer_bg_color");
            colorPicker.b(true);
            colorPicker.a(true);
            colorPicker.a(SettingData.getDrawerCustomBgColor(DrawerPrefActivity.this));
            colorPicker.a();
            colorPicker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
              @Override
              public final boolean onPreferenceChange(Preference colorPreference, Object colorValue)
              {
                SettingData.setDrawerIconBgColor(DrawerPrefActivity.this, (Integer)colorValue);
                if (DrawerPrefActivity.this.pref_drawer_bg_color_style != null)
                {
                  DrawerPrefActivity.this.pref_drawer_bg_color_style.setmPreviewColor((Integer)colorValue);
                  DrawerPrefActivity.this.pref_drawer_bg_color_style.refreshPreviewColor();
                }
                return true;
              }
            });
            // The preview is set to -1 here; the picker's listener sets the chosen colour and
            // refreshes the preview when it fires.
            previewColor = -1;
          }
          if (DrawerPrefActivity.this.pref_drawer_bg_color_style != null) {
            DrawerPrefActivity.this.pref_drawer_bg_color_style.setmPreviewColor(previewColor);
          }
          // Returning true lets the list preference store the chosen style.
          return true;
        }
      });
    }
    this.pref_night_mode_prompt_title = findPreference("pref_night_mode_prompt_title");
    if (this.pref_night_mode_prompt_title != null) {
      this.pref_night_mode_prompt_title.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
          try
          {
            Intent intent = new Intent(DrawerPrefActivity.this, NightModePreActivity.class);
            // Request code 1112 is matched in onActivityResult, which restarts this screen
            // whatever the result code.
            startActivityForResult(intent, 1112);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          return false;
        }
      });
    }
    // Without the paid key the folders preference gets the prime prompt from LauncherSetting; with
    // it, the transition effect follows the saved orientation the same way the orientation
    // listener does, which needs pref_drawer_transition_effect in the XML.
    if (!this.isCharge) {
      LauncherSetting.setupPrimePreferenceClick(this, this.pref_drawer_folders);
    } else {
      this.pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(this));
    }
    if (this.pref_drawer_enable_quick_A_Z_bar != null) {
      this.pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
    }
    // Both grid preferences are used here without a null check, so both preference XMLs need them;
    // the summary reads rows x columns, for example 5 x 4.
    this.pref_drawer_grid_size.setSummary(this.mProfile.allAppsPortraitGridNumRows + " x " + this.mProfile.allAppsPortraitGridNumCols);
    this.pref_drawer_landscape_grid_size.setSummary(this.mProfile.allAppsLandscapeGridNumRows + " x " + this.mProfile.allAppsLandscapeGridNumCols);
    if (this.pref_drawer_folders != null) {
      this.pref_drawer_folders.setSummary(R.string.pref_drawer_folder_summary);
    }
    ActionBar actionBar = getActionBar();
    if (actionBar != null)
    {
      // The home button shown as an up arrow is handled in onOptionsItemSelected, which finishes
      // the screen.
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(false);
    }
  }

  private void showPortraitGridSizeDialog(final Activity activity)
  {
    View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
    final NumberPicker rowPicker = (NumberPicker)view.findViewById(R.id.picker1);
    // Rows range 2..10 and columns 2..20; the range is set before the value so the current profile
    // size is applied within it.
    rowPicker.setMaxValue(10);
    rowPicker.setMinValue(2);
    rowPicker.setValue(this.mProfile.allAppsPortraitGridNumRows);
    ((TextView)view.findViewById(R.id.title1)).setText(R.string.row);
    final NumberPicker columnPicker = (NumberPicker)view.findViewById(R.id.picker2);
    columnPicker.setMaxValue(20);
    columnPicker.setMinValue(2);
    columnPicker.setValue(this.mProfile.allAppsPortraitGridNumCols);
    ((TextView)view.findViewById(R.id.title2)).setText(R.string.column);
    // Final so the confirm listener can dismiss it.
    final MaterialDialog dialog = new MaterialDialog(this);
    dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title).setContentView(view).setPositiveButton(R.string.confirm, new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        // Confirm updates the shared profile first, so a reopened dialog shows the new size, then
        // persists rows and columns separately and refreshes the summary; Cancel has no listener
        // and changes nothing.
        DrawerPrefActivity.this.mProfile.allAppsPortraitGridNumRows = rowPicker.getValue();
        DrawerPrefActivity.this.mProfile.allAppsPortraitGridNumCols = columnPicker.getValue();
        SettingData.setDrawerGridRow(activity, rowPicker.getValue());
        SettingData.setDrawerGridColumn(activity, columnPicker.getValue());
        DrawerPrefActivity.this.pref_drawer_grid_size.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
        dialog.dismiss();
      }
    })
    .setNegativeButton(R.string.cancel, null).show();
  }

  /**
   * Same as the portrait dialog but reads and writes the landscape fields and settings.
   */
  private void showLandscapeGridSizeDialog(final Activity activity)
  {
    View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
    final NumberPicker rowPicker = (NumberPicker)view.findViewById(R.id.picker1);
    rowPicker.setMaxValue(10);
    rowPicker.setMinValue(2);
    rowPicker.setValue(this.mProfile.allAppsLandscapeGridNumRows);
    ((TextView)view.findViewById(R.id.title1)).setText(R.string.row);
    final NumberPicker columnPicker = (NumberPicker)view.findViewById(R.id.picker2);
    columnPicker.setMaxValue(20);
    columnPicker.setMinValue(2);
    columnPicker.setValue(this.mProfile.allAppsLandscapeGridNumCols);
    ((TextView)view.findViewById(R.id.title2)).setText(R.string.column);
    final MaterialDialog dialog = new MaterialDialog(this);
    dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title).setContentView(view).setPositiveButton(R.string.confirm, new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        DrawerPrefActivity.this.mProfile.allAppsLandscapeGridNumRows = rowPicker.getValue();
        DrawerPrefActivity.this.mProfile.allAppsLandscapeGridNumCols = columnPicker.getValue();
        SettingData.setDrawerLandscapeGridRow(activity, rowPicker.getValue());
        SettingData.setDrawerLandscapeGridColumn(activity, columnPicker.getValue());
        DrawerPrefActivity.this.pref_drawer_landscape_grid_size.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
        dialog.dismiss();
      }
    })
    .setNegativeButton(R.string.cancel, null).show();
  }

  private void showIconScaleDialog(final Activity activity, final Preference pref_key)
  {
    View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
    final SeekBar seekBar = (SeekBar)view.findViewById(R.id.drawerIconSizeseekBar);
    // The dialog is only built for the icon scale preference; for any other preference nothing is
    // shown.
    if (pref_key == this.pref_drawer_icon_scale)
    {
      int iconScalePercent = (int)(SettingData.getDrawerIconScale(activity) * 100.0F);
      seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
      // Max 160 with 8 steps gives step 20, the figure getIconScalePercent and snapProgress also
      // work with.
      seekBar.setMax(160);
      int step = seekBar.getMax() / 8;
      // Percent back to progress: 100 gives (40 / 10) * 20 = 80, 60 gives 0 and 140 gives 160;
      // integer division drops a partial step, so 95 gives 60.
      int progress = (iconScalePercent - 60) / 10 * step;
      if (progress <= step / 2) {
        progress = 0;
      } else if (progress > seekBar.getMax() - step / 2) {
        progress = seekBar.getMax();
      }
      seekBar.setProgress(progress);
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
      {
        @Override
        public final void onProgressChanged(SeekBar bar, int value, boolean fromUser)
        {
          // The setProgress below fires this listener again with the snapped value; that value
          // equals the stored one, so the second call stops.
          if (DrawerPrefActivity.this.mDrawerIconSize != value)
          {
            DrawerPrefActivity.this.mDrawerIconSize = snapProgress(bar, DrawerPrefActivity.this.mIconPart);
            bar.setProgress(DrawerPrefActivity.this.mDrawerIconSize);
          }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar bar)
        {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar bar)
        {
        }
      });
      final MaterialDialog dialog = new MaterialDialog(activity);
      dialog.setTitle(R.string.pref_icon_scale_title).setContentView(view).setPositiveButton(R.string.confirm, new View.OnClickListener()
      {
        @Override
        public final void onClick(View v)
        {
          if (pref_key == DrawerPrefActivity.this.pref_drawer_icon_scale) {
            // Saved as a fraction: progress 80 gives 100 percent and is stored as 1.0.
            SettingData.setDrawerIconScale(activity, (float)(getIconScalePercent(seekBar) / 100.0D));
          }
          pref_key.setSummary(getIconScalePercent(seekBar) + "%");
          dialog.dismiss();
        }
      })
      .setNegativeButton(R.string.cancel, null).show();
    }
  }

  private void showTextSizeDialog(final Activity activity)
  {
    View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
    final SeekBar seekBar = (SeekBar)view.findViewById(R.id.drawerIconSizeseekBar);
    int textSize = (int)(SettingData.getDrawerTextSize(activity) * 100.0F);
    // Starts at one step, the position for stored sizes 71..90, which pass both tests below
    // unchanged.
    int progress = seekBar.getMax() / 4;
    if (textSize <= 70) {
      progress = 0;
    } else if ((textSize <= 70) || (textSize > 90)) {
      // Sizes 91..105 map to two steps, 106..130 to three and 131..150 to max; a size above 150 is
      // used as the progress itself.
      if ((textSize > 90) && (textSize <= 105)) {
        progress *= 2;
      } else if ((textSize > 105) && (textSize <= 130)) {
        progress *= 3;
      } else if ((textSize > 130) && (textSize <= 150)) {
        progress = seekBar.getMax();
      } else {
        progress = textSize;
      }
    }
    seekBar.setProgress(progress);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public final void onProgressChanged(SeekBar bar, int value, boolean fromUser)
      {
        if (DrawerPrefActivity.this.mDrawerTitleSize != value)
        {
          // mTitlePart of 4 snaps to the five positions that getTextSizeValue and
          // getTextSizeSummaryPercent read.
          DrawerPrefActivity.this.mDrawerTitleSize = snapProgress(bar, DrawerPrefActivity.this.mTitlePart);
          bar.setProgress(DrawerPrefActivity.this.mDrawerTitleSize);
        }
      }

      @Override
      public final void onStartTrackingTouch(SeekBar bar)
      {
      }

      @Override
      public final void onStopTrackingTouch(SeekBar bar)
      {
      }
    });
    final MaterialDialog dialog = new MaterialDialog(activity);
    dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view).setPositiveButton(R.string.confirm, new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        // The stored value and the summary come from the same progress: the middle position saves
        // 1.05 and shows 100%.
        SettingData.setDrawerTextSize(activity, (float)(getTextSizeValue(seekBar) / 100.0D));
        DrawerPrefActivity.this.pref_drawer_text_size.setSummary(getTextSizeSummaryPercent(seekBar) + "%");
        dialog.dismiss();
      }
    })
    .setNegativeButton(R.string.cancel, null).show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    if (getActionBar() != null) {
      // Sets the status bar colour each time the options menu is created, passing the action bar
      // height to UIUtil.
      UIUtil.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.setting_primary_color), getActionBar().getHeight());
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean handled;
    if (item.getItemId() == android.R.id.home)
    {
      finish();
      handled = true;
    }
    else
    {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
