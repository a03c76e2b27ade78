/*
 * Lets the user pick what a gesture does, from three tabbed lists: built-in actions, installed
 * apps, and apps that offer shortcuts. The launch extras choose the mode. Fling gesture 0 with a
 * preference key stores the choice in shared preferences under that key. Fling gesture 3 or 4
 * writes it into the static sDockGesturesInfo taken from the launching Launcher. Action, app and
 * shortcut picks, and resetting to the default row, end in end(), which updates the Workspace
 * gesture flags for the key and finishes. Shortcut picks go through a second activity and are
 * saved when its result comes back in onActivityResult.
 */
package com.huawei.launcher.gesture;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.stats.agent.ActivityTracker;
import com.huawei.http.EventReporter;
import com.huawei.launcher.AppInfo;
import com.huawei.launcher.DockGesturesInfo;
import com.huawei.launcher.Launcher;
import com.huawei.launcher.Workspace;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.UIUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class AppChooserActivity extends Activity {
	/**
	 * Extra keys shared by the launch helper and onCreate.
	 */
	private static String FLING_GESTURE = "fling_gesture";
    private static String PREFERENCE_KEY = "preference_key";
    static int REQUEST_CREATE_SHORTCUT = 1;
    ActivityListAdapter mAppsAdapter;
    Context mContext;
    int mFlingGesture;
    ActivityListAdapter mKKShortcutsAdapter;
    String mPreferenceKey;
    ActivityListAdapter mShortcutsAdapter;
    private ListView mAppsList;
    private ListView mFunctionsList;
    private ListView mShortcutsList;
    
    /**
     * Set by showAppChooserAcivity before launch and cleared in onDestroy. saveDockGesture does
     * nothing while it is null.
     */
    public static DockGesturesInfo sDockGesturesInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout is inflated, so the views pick up the night style.
        boolean night = SettingData.getNightModeEnable(this);
        if (night) {
            setTheme(R.style.SettingNightTheme);
        }
        mContext = this;

        // Missing extras give 0 and null, which is the preference mode with no key.
        mFlingGesture = getIntent().getIntExtra(FLING_GESTURE, 0);
        mPreferenceKey = getIntent().getStringExtra(PREFERENCE_KEY);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_chooser, null);
        ViewGroup dialogTabs = (ViewGroup) view.findViewById(R.id.dialog_tabs);
        
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The tabs are added in the same order as the three lists appear as pages.
        SimplePagedTabsHelper tabsHelper = new SimplePagedTabsHelper(mContext, dialogTabs, pager);
        tabsHelper.addTab(R.string.shortcut_actions, R.id.functions_list);
        tabsHelper.addTab(R.string.shortcut_apps, R.id.apps_list);
        tabsHelper.addTab(R.string.shortcut_shortcuts, R.id.shortcuts_list);
        mFunctionsList = (ListView) view.findViewById(R.id.functions_list);
        mFunctionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView parent, View view, int position, long id) {
            	boolean save;
            	int shortcut;
                // Matches the default row from getItemId, which reports id -1 only at position 0.
                if (id == -1 && position == 0) {
                	// the default entry resets the gesture
                	save = false;
                    shortcut = 0;
                } else {
                	// Shifts the position past the default row to index the actions list.
                	AppInfo info = (AppInfo)mKKShortcutsAdapter.mInfos.get(position
                			- (mKKShortcutsAdapter.mAllowUseDefault ? 1 : 0));
                	shortcut = info.guestureTag;
                	// A row tagged -1 is ignored and the chooser stays open.
                	if (shortcut == -1) {
                		return;
                	}
                	save = true;
                }
                // Values of mFlingGesture other than 0, 3 and 4 store nothing but still reach end.
                switch (mFlingGesture) {
                    case 0:
                    	// The tag is stored as a string, so picking system settings stores "2" and
                    	// a reset stores "0". commit writes synchronously before the activity
                    	// finishes.
                    	PreferenceManager.getDefaultSharedPreferences(mContext)
                    	.edit().putString(mPreferenceKey, String.valueOf(shortcut))
                    	.commit();
                        break;
                    case 4:
                    case 3:
                    	 // With no app, intent or name, saveDockGesture stores the action by its
                    	 // number alone.
                    	 saveDockGesture(sDockGesturesInfo, shortcut, null, null, null, 
                    			 mFlingGesture);
                        break;
                }
                // A reset passes false, so end recomputes the gesture group flag instead of
                // turning it on.
                end(save);
            }
        });
        mAppsList = (ListView) view.findViewById(R.id.apps_list);
        mAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView parent, View view, int position, long id) {
            	// The apps adapter has no default row, so the offset here is zero.
            	AppInfo appInfo = (AppInfo)mAppsAdapter.mInfos.get(position
            			- (mAppsAdapter.mAllowUseDefault ? 1 : 0));
            	StringBuffer mInfos = new StringBuffer();
            	if (appInfo != null) {
            		 // Encodes the app as "package;class;title;" with a trailing separator.
            		 mInfos.append(appInfo.componentName.getPackageName())
            		 .append(";").append(appInfo.componentName.getClassName())
            		 .append(";").append(appInfo.title).append(";");
            	}
            	String launcherApp = mInfos.toString();
            	// The string can only be empty when the row's AppInfo is null.
            	if (TextUtils.isEmpty(launcherApp)) {
            		Toast.makeText(mContext, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT).show();
            	} else {
                if (launcherApp != null) {
                	  switch (mFlingGesture) {
	                      case 0:
	                      	PreferenceManager.getDefaultSharedPreferences(mContext)
	                      	.edit().putString(mPreferenceKey, "6")
	                      	.commit();
	                      	SettingData.setNotificationAppsPkg(mContext, launcherApp, mPreferenceKey + "_string");
	                      	Toast.makeText(mContext, R.string.pre_more_notification_save, Toast.LENGTH_SHORT).show();
	                          break;
	                      case 4:
	                      case 3:
	                      	 // Tag 6 with the encoded app, and the title as the name shown for the
	                      	 // gesture.
	                      	 saveDockGesture(sDockGesturesInfo, 6, launcherApp, null, appInfo.title, 
                      			 mFlingGesture);
	                          break;
	                  }
                }
                end(true);
            } 
            }
        });
        mShortcutsList = (ListView) view.findViewById(R.id.shortcuts_list);
        mShortcutsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView parent, View view, int position, long id) {
                // The shortcuts adapter has no default row, so getIntent always targets a real
                // shortcut-creation activity; its reply is handled in onActivityResult.
                startActivityForResult(mShortcutsAdapter.getIntent(position),
                        AppChooserActivity.REQUEST_CREATE_SHORTCUT);
            }
        });
        // All three adapters are built together on the first create.
        if (mKKShortcutsAdapter == null && mAppsAdapter == null && mShortcutsAdapter == null) {
            // Only the actions list gets the default row; the apps and shortcuts lists are built
            // without it.
            mKKShortcutsAdapter = new ActivityListAdapter(this, null, true, false);
            mAppsAdapter = new ActivityListAdapter(this, new Intent("android.intent.action.MAIN").
                    addCategory("android.intent.category.LAUNCHER"), false, true);
            mShortcutsAdapter = new ActivityListAdapter(this, new Intent(
                    "android.intent.action.CREATE_SHORTCUT").
                    addCategory("android.intent.category.DEFAULT"), false, false);
        }
        if (mKKShortcutsAdapter != null && mFunctionsList != null && mAppsAdapter != null
                && mAppsList != null && mShortcutsAdapter != null && mShortcutsList != null) {
            mFunctionsList.setAdapter(mKKShortcutsAdapter);
            mAppsList.setAdapter(mAppsAdapter);
            mShortcutsList.setAdapter(mShortcutsAdapter);
        }
        setContentView(view);
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        if (night) {
            // A colour resource is used as the divider drawable, and the height is set explicitly
            // to 1 pixel.
            Drawable divider = ContextCompat.getDrawable(this, R.color.setting_line_color);
            mFunctionsList.setDivider(divider);
            mAppsList.setDivider(divider);
            mShortcutsList.setDivider(divider);
            mFunctionsList.setDividerHeight(1);
            mAppsList.setDividerHeight(1);
            mShortcutsList.setDividerHeight(1);
        }
    }
    
    /**
     * On a saved pick, sets the Workspace flag for the key's gesture group. On a reset, recomputes
     * the flag from the counterpart setting: clearing swipe down while swipe up is nonzero keeps
     * mSwipeGestureOn true. Double tap has no counterpart, so a reset turns it off. With a null or
     * unlisted key no flag changes. Every path finishes the activity.
     */
    final void end(boolean isResult) {
        if (null != mPreferenceKey) {
            if (isResult) {
                if (mPreferenceKey.equals("pref_guesture_swipe_down")
                        || mPreferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.mSwipeGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_pinch_in")
                        || mPreferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.mPinchGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.mDoubleTapGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_up")
                        || mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.sTwoFingersUpDownOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")
                        || mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.sTwoFingersRotateOn = true;
                }
            } else if (mPreferenceKey.equals("pref_guesture_swipe_down")) {
                // keep the gesture group on while its counterpart is still set
                Workspace.mSwipeGestureOn = SettingData.getGuestureSwipeUp(mContext)
                        != 0;
            } else if (mPreferenceKey.equals("pref_guesture_swipe_up")) {
                Workspace.mSwipeGestureOn = SettingData.getGuestureSwipeDown(mContext)
                        != 0;
            } else if (mPreferenceKey.equals("pref_guesture_pinch_in")) {
                Workspace.mPinchGestureOn = SettingData.getGuesturePinchOut(mContext)
                        != 0;
            } else if (mPreferenceKey.equals("pref_guesture_pinch_out")) {
                Workspace.mPinchGestureOn = SettingData.getGuesturePinchIn(mContext)
                        != 0;
            } else if (mPreferenceKey.equals("pref_guesture_desktop_double_tap")) {
                Workspace.mDoubleTapGestureOn = false;
            } else if (mPreferenceKey.equals("pref_guesture_two_fingers_up")) {
                Workspace.sTwoFingersUpDownOn = SettingData.getGuestureTwoFingersDown(mContext)
                        != 0;
            } else if (mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
                Workspace.sTwoFingersUpDownOn = SettingData.getGuestureTwoFingersUp(mContext)
                        != 0;
            } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
                Workspace.sTwoFingersRotateOn = SettingData.getGuestureTwoFingersRotateCW(mContext)
                        != 0;
            } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                Workspace.sTwoFingersRotateOn = SettingData.getGuestureTwoFingersRotateCCW(mContext)
                        != 0;
            }
        }
        finish();
    }
    
    /**
     * type 4 writes the down-swipe fields and type 3 the up-swipe fields. A null app or shortcut
     * intent is stored as "null_string". A name, if given, becomes the label; otherwise the label
     * is set from the action number.
     */
    final void saveDockGesture(DockGesturesInfo sDockGesturesInfo,int upSpinnerSwitch,
             String upLauncherApp,String upShortcutIntent,
             CharSequence upSpinnerName, int type){
   	 if(sDockGesturesInfo != null) {
	        // Picking tag 14 reports an event; otherwise, if the slot being replaced held 14, the
	        // cover widget is told below.
	        if (upSpinnerSwitch == 14) {
	            EventReporter.reportEventWithType(this.getApplicationContext(),
	                    "LongClickMenu", "save_gesture_open_cover_widget");
	        } else if ((type == 4 ? sDockGesturesInfo.downSpinnerSwitch
	                       : sDockGesturesInfo.upSpinnerSwitch) == 14) {
               // tell the cover widget it is no longer bound to the gesture
               ComponentName coverName = sDockGesturesInfo.getComponentName();
               if (coverName != null) {
                   Intent updateIntent = new Intent(
                           "com.huawei.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
                   updateIntent.putExtra("extra_widget_componentname", coverName);
                   sendBroadcast(updateIntent);
               }
            }
	        // Any other type changes no fields, though the report or broadcast above has already
	        // run.
	        switch(type) {
	        case 4:
	        	sDockGesturesInfo.downSpinnerSwitch = upSpinnerSwitch;
	        	if (upLauncherApp != null) {
	            	sDockGesturesInfo.downLauncherApp = upLauncherApp;
	            } else {
	            	sDockGesturesInfo.downLauncherApp = "null_string";
	            }
	            if (upShortcutIntent != null) {
	            	sDockGesturesInfo.downShortcutIntent = upShortcutIntent;
	            } else {
	            	sDockGesturesInfo.downShortcutIntent = "null_string";
	            }
	            if (upSpinnerName != null) {
	            	sDockGesturesInfo.setDockSwipeDownSpinnerName(upSpinnerName);
	            } else {
	            	sDockGesturesInfo.setDockSwipeDownSpinner(upSpinnerSwitch);
		        }
	        break;
	        case 3:
	            sDockGesturesInfo.upSpinnerSwitch = upSpinnerSwitch;
	            if (upLauncherApp != null) {
	            	sDockGesturesInfo.upLauncherApp = upLauncherApp;
	            } else {
	            	sDockGesturesInfo.upLauncherApp = "null_string";
	            }
	            if (upShortcutIntent != null) {
	            	sDockGesturesInfo.upShortcutIntent = upShortcutIntent;
	            } else {
	            	sDockGesturesInfo.upShortcutIntent = "null_string";
	            }
	            if (upSpinnerName != null) {
	            	sDockGesturesInfo.setDockSwipeUpSpinnerName(upSpinnerName);
	            } else {
	            	sDockGesturesInfo.setDockSwipeUpSpinner(upSpinnerSwitch);
	            } break;
	        }
   	}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed shortcut creation skips end, so the chooser stays open.
        if (requestCode == REQUEST_CREATE_SHORTCUT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                	Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                    String shortcutName = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                    if (intent != null) {
                    	// The name is put into the intent before toURI so that it is serialized
                    	// with the intent.
                    	intent.putExtra("shortcut_extra_name", shortcutName);
                    	switch (mFlingGesture) {
	                        case 0:
	                            // "7" marks a shortcut action, with the serialized intent stored
	                            // under the same key.
	                            SettingData.setShortcutIntent(mContext, mPreferenceKey, intent.toURI());
	                            SettingData.setGuestureAction(mContext, mPreferenceKey,
	                                    "7");
	                            break;
	                        case 4:
	                        case 3:
	                        	 saveDockGesture(sDockGesturesInfo, 7, 
	                        			 null, intent.toURI(), shortcutName, 
	                        			 mFlingGesture);
	                            break;
	                    }
                    }
                }
                // Runs even when no data or intent came back, so the activity finishes with the
                // gesture flag turned on.
                end(true);
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.
                            setting_primary_color),
                    actionBar.getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up acts like back and finishes without end, so no flags change.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.resume(this);
    }
    
    @Override
    protected void onDestroy() {
   	 // Clears the static so it does not keep the launcher's gesture object after this activity is
   	 // gone.
   	 sDockGesturesInfo = null;
        super.onDestroy();
    }

    /**
     * Dock mode: the preference key is null, so end changes no Workspace flags.
     */
    public static void showAppChooserAcivity(Activity launcher, int fling_gesture) {
    	showAppChooserAcivity(launcher, null, fling_gesture);
    }

    /**
     * Preference mode: fling gesture 0 stores the choice under pref_key.
     */
    public static void showAppChooserAcivity(Activity launcher, String pref_key) {
    	showAppChooserAcivity(launcher, pref_key, 0);
    }
    
    private static void showAppChooserAcivity(Activity launcher,
            String pref_key, int fling_gesture) {
        Intent intent = new Intent(launcher, AppChooserActivity.class);
        intent.putExtra(FLING_GESTURE, fling_gesture);
        if (pref_key != null) {
        	intent.putExtra(PREFERENCE_KEY, pref_key);
        }
        // If the caller is not a Launcher, the static keeps whatever value it already had.
        if (launcher instanceof Launcher) {
            sDockGesturesInfo = ((Launcher) launcher).dockGesturesInfo;
        }
        launcher.startActivity(intent);
    }
}
