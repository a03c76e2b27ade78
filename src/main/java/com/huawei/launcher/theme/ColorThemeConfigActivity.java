/*
 * Lets the user edit the color theme preferences, which are stored in the default
 * SharedPreferences, and then keep or undo the edits. onCreate copies the current values into the
 * mTemp fields before any edit. It also registers this activity as a change listener, so any write
 * to one of the seven color theme keys sets isPrefChange. The OK button broadcasts that flag and,
 * when something changed, records the color theme as the current theme. Cancel and Back write the
 * saved copy back through resetPref, and the listener stays registered until onDestroy.
 */
package com.huawei.launcher.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import com.tracking.session.ActivityTracker;
import com.huawei.http.EventReporter;
import com.huawei.launcher.setting.data.SettingData;
import com.pdfteampro.trangyeu.R;

public class ColorThemeConfigActivity extends PreferenceActivity
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public static final int[] RANDOM_COLORS = { -16738680, -11110404, -6543440, -1499549, -14312668, -26624, -5317, -10011977, -10453621, -16537100 };
  /**
   * Set by onSharedPreferenceChanged once any color theme key is written; read by the OK button
   * and sent as EXTRA_PREF_CHANGE.
   */
  boolean isPrefChange;
  private View mFoot;
  /**
   * This and the other mTemp fields hold the values read in onCreate before the user edits
   * anything; resetPref writes them back unchanged.
   */
  private String mTempBelowIcon;
  private int mTempColor;
  private boolean mTempColorRandom;
  private String mTempIconFilter;
  private float mTempIconScale;
  private String mTempMaskIcon;
  private String mTempUponIcon;
  /**
   * True when SettingData reported a pending color change at creation; it lets OK apply the color
   * theme even if no preference was edited.
   */
  boolean isThemeChangeColor = false;
  
  /**
   * Keeps the RGB channels and scales alpha to 95%, truncating: an opaque color with alpha 255
   * gets (int) 242.25 = 242.
   */
  public static int convertToARGB(int color)
  {
    return Color.argb((int)(0.95D * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color));
  }
  
  /** Restores the color theme preferences that were saved when the screen opened. */
  final void resetPref()
  {
    // commit() writes synchronously, so the restored values are stored before the caller finishes
    // the activity.
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
    editor.putBoolean("pref_color_theme_color_random", this.mTempColorRandom);
    editor.putInt("pref_color_theme_color", this.mTempColor);
    editor.putString("pref_color_theme_below", this.mTempBelowIcon);
    editor.putString("pref_color_theme_mask", this.mTempMaskIcon);
    editor.putString("pref_color_theme_upon", this.mTempUponIcon);
    editor.putString("pref_color_theme_filter", this.mTempIconFilter);
    editor.putFloat("pref_color_app_icon_scale", this.mTempIconScale);
    editor.commit();
  }
  
  public static void startActivity(Context context)
  {
    context.startActivity(new Intent(context, ColorThemeConfigActivity.class));
  }
  
  @Override
  public void onBackPressed()
  {
    // Going back counts as cancel: the saved copy is restored just as with the Cancel button.
    resetPref();
    finish();
    super.onBackPressed();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The preferences are loaded before the lookups below, so findPreference can find their keys.
    addPreferencesFromResource(com.huaweilauncher.nova3e.launchemfortheme.R.xml.color_theme_preferences);
    this.mFoot = getLayoutInflater().inflate(com.huaweilauncher.nova3e.launchemfortheme.R.layout.color_theme_footer, null);
    setListFooter(this.mFoot);
    this.mFoot.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.button_ok).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        Intent intent = new Intent("com.huawei.launcher.ACTION_COLOR_THEME_SETTING");
        // The receiver learns whether any key changed; the broadcast is sent even when nothing
        // did.
        intent.putExtra("EXTRA_PREF_CHANGE", ColorThemeConfigActivity.this.isPrefChange);
        ColorThemeConfigActivity.this.sendBroadcast(intent);
        if ((ColorThemeConfigActivity.this.isPrefChange) || (ColorThemeConfigActivity.this.isThemeChangeColor))
        {
          SettingData.setThemePackageName(ColorThemeConfigActivity.this, "com.huawei.launcher.colortheme");
          SettingData.setThemeAppName(ColorThemeConfigActivity.this, ColorThemeConfigActivity.this.getResources().getString(com.huaweilauncher.nova3e.launchemfortheme.R.string.android_color_theme));
          // -1 is RESULT_OK; with no edit and no pending color, the result stays at its default.
          ColorThemeConfigActivity.this.setResult(-1);
        }
        ColorThemeConfigActivity.this.finish();
      }
    });
    this.mFoot.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.button_cancel).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // Restores the values saved in onCreate, undoing every edit made while the screen was
        // open.
        ColorThemeConfigActivity.this.resetPref();
        ColorThemeConfigActivity.this.finish();
      }
    });
    // The copy must be taken before the change listener is registered and before any edit, since
    // resetPref restores exactly these values; each default applies when its key has never been
    // written.
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    this.mTempColorRandom = preferences.getBoolean("pref_color_theme_color_random", false);
    this.mTempColor = preferences.getInt("pref_color_theme_color", -1);
    this.mTempBelowIcon = preferences.getString("pref_color_theme_below", "none");
    this.mTempMaskIcon = preferences.getString("pref_color_theme_mask", "none");
    this.mTempUponIcon = preferences.getString("pref_color_theme_upon", "none");
    this.mTempIconFilter = preferences.getString("pref_color_theme_filter", "0");
    this.mTempIconScale = preferences.getFloat("pref_color_app_icon_scale", 0.85F);
    // If SettingData.getThemePackageNameColor returns true, the flag is kept for the OK button and
    // setThemePackageNameColor is called once here.
    this.isThemeChangeColor = SettingData.getThemePackageNameColor(this);
    if (this.isThemeChangeColor) {
      SettingData.setThemePackageNameColor(this);
    }
    Preference randomPreference = findPreference("pref_color_theme_color_random");
    final Preference colorPreference = findPreference("pref_color_theme_color");
    // The fixed color picker is disabled while random colors are on, both at start and on each
    // toggle below.
    colorPreference.setEnabled(!((CheckBoxPreference)randomPreference).isChecked());
    randomPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
    {
      @Override
      public final boolean onPreferenceClick(Preference preference)
      {
        // A checkbox preference toggles itself before this listener runs, so isChecked already
        // gives the new state.
        boolean checked = ((CheckBoxPreference)preference).isChecked();
        colorPreference.setEnabled(!checked);
        return true;
      }
    });
    final Preference iconScalePreference = findPreference("pref_color_app_icon_scale");
    if (iconScalePreference != null)
    {
      // Shows the saved scale as a whole percent; for example, 0.85 becomes 85%.
      iconScalePreference.setSummary((int)(100.0F * this.mTempIconScale) + "%");
      iconScalePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(ColorThemeConfigActivity.this);
          View dialogView = ColorThemeConfigActivity.this.getLayoutInflater().inflate(com.huaweilauncher.nova3e.launchemfortheme.R.layout.pref_seekbar_drawericonsize, null);
          final SeekBar seekBar = (SeekBar)dialogView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.drawerIconSizeseekBar);
          final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ColorThemeConfigActivity.this);
          // Two steps of progress make one percent of scale, starting at 60%.
          seekBar.setProgress(2 * ((int)(100.0F * prefs.getFloat("pref_color_app_icon_scale", 0.85F)) - 60));
          // The seek bar callbacks do nothing; its position is read only when the confirm button
          // is pressed.
          seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
          {
            @Override
            public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}
            
            @Override
            public final void onStartTrackingTouch(SeekBar bar) {}
            
            @Override
            public final void onStopTrackingTouch(SeekBar bar) {}
          });
          builder.setTitle(com.huaweilauncher.nova3e.launchemfortheme.R.string.pref_icon_scale_title).setView(dialogView).setPositiveButton(com.huaweilauncher.nova3e.launchemfortheme.R.string.confirm, new DialogInterface.OnClickListener()
          {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
              // Inverse of the mapping above with integer halving: a scale of 0.85 gives progress
              // (85 - 60) * 2 = 50, and progress 50 gives 50 / 2 + 60 = 85, stored as 0.85;
              // progress 51 also gives 85.
              prefs.edit().putFloat("pref_color_app_icon_scale", (float)((seekBar.getProgress() / 2 + 60) / 100.0D)).commit();
              // The summary uses the same formula, so it matches the stored scale.
              iconScalePreference.setSummary(seekBar.getProgress() / 2 + 60 + "%");
            }
          }).setNegativeButton(com.huaweilauncher.nova3e.launchemfortheme.R.string.cancel, null).create();
          builder.show();
          return true;
        }
      });
    }
    // From here on, every write to these keys, including the dialog's commit, reaches
    // onSharedPreferenceChanged until onDestroy unregisters it.
    PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    ActivityTracker.onActivityPaused(this);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    ActivityTracker.onActivityResumed(this);
  }
  
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Any of the seven color theme keys marks the session as changed, and other keys are ignored;
    // the below key is also reported with its new value, or an empty string if it was removed.
    switch (key)
    {
    case "pref_color_theme_below":
    {
      this.isPrefChange = true;
      String belowIcon = sharedPreferences.getString(key, "");
      EventReporter.reportEventWithType(getApplicationContext(), "ColorThemeConfigActivity", belowIcon);
      break;
    }
    case "pref_color_theme_color":
      this.isPrefChange = true;
      break;
    case "pref_color_theme_color_random":
      this.isPrefChange = true;
      break;
    case "pref_color_theme_mask":
      this.isPrefChange = true;
      break;
    case "pref_color_theme_upon":
      this.isPrefChange = true;
      break;
    case "pref_color_theme_filter":
      this.isPrefChange = true;
      break;
    case "pref_color_app_icon_scale":
      this.isPrefChange = true;
      break;
    default:
      break;
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // Reports each start of this screen, including returns from the background.
    EventReporter.reportEventWithType(getApplicationContext(), "ColorThemeConfigActivity", "ColorThemeConfigActivity onStart");
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  @Override
  protected void onDestroy()
  {
    // Unregistering before super ends the callbacks once this activity is destroyed.
    PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }
}
