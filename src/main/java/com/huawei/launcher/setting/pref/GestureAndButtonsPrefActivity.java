/*
 * Builds the settings screen that assigns an action to each of nine launcher gestures (two swipes,
 * two pinches, a desktop double tap and four two-finger moves), loaded from an XML preference
 * layout. onCreate applies the night theme, styles the list, looks up each gesture preference and
 * attaches a click handler that logs the click and opens an app chooser through LauncherSetting.
 * It then checks for an installed paid package. Without it, seven of the gestures get the prime
 * click setup, and only the two swipe summaries are filled in. Summaries are rebuilt from
 * SettingData both on creation and on every resume, and clicks also pass through
 * onPreferenceTreeClick for logging.
 */
package com.huawei.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.tracking.session.ActivityTracker;
import com.huawei.http.EventReporter;
import com.huawei.launcher.LauncherSetting;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.AppUtil;
import com.huawei.launcher.util.UIUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Holds one Preference reference per gesture key, shared between onCreate, the summary refresh and
 * the tree-click check, which compares clicked preferences to these fields by identity.
 */
public class GestureAndButtonsPrefActivity extends PreferenceActivity
{         
    /**
     * Each field stays null if the loaded XML has no preference with the matching key, so every
     * later use checks for null first.
     */
    private Preference pref_guesture_swipe_down        = null;
    private Preference pref_guesture_swipe_up          = null;    
    private Preference pref_guesture_pinch_in          = null;
    private Preference pref_guesture_pinch_out         = null;
    private Preference pref_guesture_desktop_double_tap= null;
    private Preference pref_guesture_two_fingers_up    = null;
    private Preference pref_guesture_two_fingers_down  = null;
    private Preference pref_guesture_two_fingers_rotate_ccw = null;
    private Preference pref_guesture_two_fingers_rotate_cw  = null;
    
    /**
     * True only when AppUtil.isInstallPaidApk reports the paid package installed; it is set once
     * in onCreate and read by the summary refresh and the tree-click handler.
     */
    private boolean isCharge = false;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
                        
        // The night-mode flag is read once and used twice: to pick the theme and to recolor the
        // list below.
        boolean night_mode_state = SettingData.getNightModeEnable(this);
        if(night_mode_state)
        {
            // The theme has to be set before addPreferencesFromResource inflates the preference
            // views, or they would be built with the default theme.
            setTheme(R.style.SettingNightTheme);
        }
        
        addPreferencesFromResource(R.xml.gesture_preferences);
        
        ListView lv = getListView();
        if(lv != null)
        {
            // Only the horizontal padding is cleared, on the list and its parent view, so items
            // span the full width while the existing top and bottom padding is kept.
            lv.setPadding(0, lv.getPaddingTop(), 0, lv.getPaddingBottom());
            View parent = (View)lv.getParent();
            if(parent != null)
            {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
            if(night_mode_state)
            {
                // In night mode the divider is replaced with a one-pixel line in the setting line
                // color, and the list gets the item color as its background.
                lv.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                lv.setDividerHeight(1);
                lv.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
        
        // Keys must match the XML exactly; a missing key leaves the field null and skips the
        // listener.
        pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down");
        if (pref_guesture_swipe_down != null)
        {               
            // Every gesture uses the same handler: log the click through
            // LauncherSetting.GAOnPreferenceClick, then show the app chooser for that preference.
            pref_guesture_swipe_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);                    
                    
                    // Returning false marks the click as not consumed, so Android's preference
                    // handling continues to this activity's onPreferenceTreeClick, which logs the
                    // click a second time in its own way.
                    return false;
                }
            });
        }        
        
        // The remaining eight gestures repeat the swipe-down pattern with their own keys; a new
        // gesture needs a key here, a field, a summary line and, if it is a prime gesture, entries
        // in both prime lists.
        pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up");
        if (pref_guesture_swipe_up != null)
        {               
            pref_guesture_swipe_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);
                    return false;
                }
            });
        }   
        
        // Pinch in is the first of the seven prime gestures; it gets the same chooser listener
        // here, and the paid-package check further down decides whether prime setup is added.
        pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in");
        if (pref_guesture_pinch_in != null)
        {               
            pref_guesture_pinch_in.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);
                    return false;
                }
            });
        }   
        
        pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out");
        if (pref_guesture_pinch_out != null)
        {               
            pref_guesture_pinch_out.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);
                    return false;
                }
            });
        }   
        
        pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap");
        if (pref_guesture_desktop_double_tap != null)
        {               
            pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);
                    return false;
                }
            });
        }   
        
        pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up");
        if (pref_guesture_two_fingers_up != null)
        {               
            pref_guesture_two_fingers_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);
                    return false;
                }
            });
        }   
        
        pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down");
        if (pref_guesture_two_fingers_down != null)
        {               
            pref_guesture_two_fingers_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);
                    return false;
                }
            });
        } 
        
        pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (pref_guesture_two_fingers_rotate_ccw != null)
        {               
            pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);
                    return false;
                }
            });
        } 
        
        pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (pref_guesture_two_fingers_rotate_cw != null)
        {               
            pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference p1)
                {
                    LauncherSetting.GAOnPreferenceClick(p1);
                    
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, p1);
                    return false;
                }
            });
        } 
        
        // Prime gestures are unlocked only when the paid key app is installed
        isCharge = AppUtil.isInstallPaidApk(this, "com.launcher.primekey", "com.launcher.PREMIUN_KEY");
        
        // Without the paid package, the seven prime gestures (everything except the two swipes)
        // are passed to setupPrimePreferenceClick; this runs after their chooser listeners were
        // attached. Swipe up and swipe down are never passed here.
        if (!isCharge)
        {    
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_in);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_out);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_up);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_down);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw);            
        }        
        
        // This must run after isCharge is set, because the summary refresh fills in prime gesture
        // summaries only when isCharge is true.
        setAllGuestureSummary();
    }

    public static void startPrefActivity(Context context)
    {                       
        // The intent carries no extra flags, so the caller's context decides which task the screen
        // opens in.
        Intent preferencesIntent = new Intent(context, GestureAndButtonsPrefActivity.class);           
        
        context.startActivity(preferencesIntent);
        
        // The launch is reported after startActivity returns, with the event type and this class's
        // simple name as the value.
        EventReporter.reportEventWithType(context, "StartPrefActivity", "GestureAndButtonsPrefActivity");
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action bar's up arrow arrives as android.R.id.home and simply closes this screen;
        // any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }
        
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // getActionBar can be null under some themes, so the up arrow and the status bar color are
        // applied only when it exists.
        if(getActionBar()!=null)
        {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(false);
            // The status bar is tinted with the setting primary color, and the action bar's
            // current height is passed to the helper along with the window.
            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), getActionBar().getHeight());
        }
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // No request code has its own branch; every result reaches the default case and is ignored
        // after the superclass call.
        switch (requestCode)
        {
            
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // All nine references are cleared once the activity is destroyed.
        pref_guesture_swipe_down        = null;
        pref_guesture_swipe_up          = null;    
        pref_guesture_pinch_in          = null;
        pref_guesture_pinch_out         = null;
        pref_guesture_desktop_double_tap= null;
        pref_guesture_two_fingers_up    = null;
        pref_guesture_two_fingers_down  = null;
        pref_guesture_two_fingers_rotate_ccw = null;
        pref_guesture_two_fingers_rotate_cw  = null;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
                
        // Rereading the stored values on each resume makes a gesture action chosen in another
        // screen show up in the summary when this screen comes back to the front.
        setAllGuestureSummary();
        
        // The resume and pause calls to ActivityTracker are paired, so each visible period of this
        // screen is reported as a start and an end.
        ActivityTracker.activityResumed(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        ActivityTracker.activityPaused(this);
    }       
    
    private void setAllGuestureSummary()
    {
        // The action-name array is loaded once per refresh and handed to every setGuestureSummary
        // call, together with the stored value, a string key and the preference to update.
        String[] entries = getResources().getStringArray(R.array.pref_guesture_action_entries);
        
        if(pref_guesture_swipe_down != null)
        {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureSwipeDown(this), "pref_guesture_swipe_down_string", pref_guesture_swipe_down, entries);
        }
        if(pref_guesture_swipe_up != null)
        {            
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureSwipeUp(this), "pref_guesture_swipe_up_string", pref_guesture_swipe_up, entries);
        }
        // Prime gesture summaries are written only when isCharge is true; otherwise they keep
        // whatever summary the XML or the prime setup gave them.
        if(isCharge && pref_guesture_pinch_in != null)
        {            
            LauncherSetting.setGuestureSummary(this, SettingData.getGuesturePinchIn(this), "pref_guesture_pinch_in_string", pref_guesture_pinch_in, entries);
        }
        if(isCharge && pref_guesture_pinch_out != null)
        {            
            LauncherSetting.setGuestureSummary(this, SettingData.getGuesturePinchOut(this), "pref_guesture_pinch_out_string", pref_guesture_pinch_out, entries);
        }
        if(isCharge && pref_guesture_desktop_double_tap != null)
        {            
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureDesktopDoubleTap(this), "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap, entries);
        }
        if(isCharge && pref_guesture_two_fingers_up != null)
        {            
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersUp(this), "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, entries);
        }
        if(isCharge && pref_guesture_two_fingers_down != null)
        {            
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersDown(this), "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, entries);
        }
        if(isCharge && pref_guesture_two_fingers_rotate_ccw != null)
        {            
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCCW(this), "pref_guesture_two_fingers_rotate_ccw_string", pref_guesture_two_fingers_rotate_ccw, entries);
        }
        if(isCharge && pref_guesture_two_fingers_rotate_cw != null)
        {            
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCW(this), "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw, entries);
        }
    }
    
    /**
     * Android's preference framework calls this for preference clicks that no click listener
     * consumed, which includes every gesture here because their listeners return false.
     */
    @Deprecated
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
    {
        // Every tree click is logged first, whether or not the preference is a gesture or a prime
        // one.
        LauncherSetting.GAOnPreferenceClickTree(preference);
                   
        // Prime feature check
        if(isCharge)
        {
            // The clicked preference is matched by reference against the seven prime fields; the
            // two swipe gestures never match, so they are never reported as a prime feature.
            if(preference == pref_guesture_pinch_in || preference == pref_guesture_pinch_out
                    || preference == pref_guesture_desktop_double_tap
                    || preference == pref_guesture_two_fingers_up || preference == pref_guesture_two_fingers_down
                    || preference == pref_guesture_two_fingers_rotate_ccw
                    || preference == pref_guesture_two_fingers_rotate_cw)
            {
                // With the paid package installed, a click on a prime gesture reports the
                // preference key and context through GAOnPrimeFeatureEnable.
                LauncherSetting.GAOnPrimeFeatureEnable(preference.getKey(), preference.getContext());
            }
        }
        
        // The superclass result is returned unchanged, so this override adds logging without
        // changing how the click is handled.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
