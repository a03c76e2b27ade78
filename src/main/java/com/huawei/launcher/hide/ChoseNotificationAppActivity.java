/*
 * Lets the user pick one launcher app, or a default entry, for a notification setting and saves
 * that choice through SettingData. startActivity stores a key in a static field and passes the
 * previous value as an extra under that key. onCreate reads that value back into mSelectPkgs as
 * "package;class;" keys, copies and sorts the app list, and binds it to SelectorAdapter. While
 * binding, the adapter checks the radio that matches the selection and records that row's title in
 * isCheckTitle. ItemClick replaces the selection, and Done calls saveToPref, which stores
 * "package;class;title;" under the same static key.
 */
package com.huawei.launcher.hide;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lifecycle.tracking.ActivityTracker;
import com.huawei.launcher.AppInfo;
import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.UIUtil;
import com.huawei.launcher.util.WordLocaleUtils;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChoseNotificationAppActivity extends Activity {
    /**
     * Count of ';'-separated fields in each stored entry: package, class and title.
     */
    private static int STRING_DATA_LENGTH = 3;
    /**
     * Set by startActivity and shared by every instance; it is the extra's key and also the
     * setting name that saveToPref passes to SettingData.
     */
    private static String SWITCH_CHOSE_NOTIFICATION_APP = null;
    private static int switchTap = -1;
    private SelectorAdapter mAppAdapter;
    /**
     * Shallow copy of the model's app list, filtered and sorted; the adapter reads its rows from
     * it.
     */
    ArrayList mApps;
    private LinearLayout mButtonLayout;
    Drawable mDefaultDrawable;
    private ListView mListView;
    LauncherModel mModel;
    /**
     * Previously saved value from the intent; while it is null, no non-default row can show as
     * checked.
     */
    private String mOldPkgs;
    private Toast toast;
    /**
     * Title of the last row that getView bound as checked; saveToPref reads it.
     */
    String isCheckTitle = null;
    /**
     * Selected "package;class;" keys; ItemClick leaves at most one, and an empty list means the
     * default entry.
     */
    ArrayList mSelectPkgs = new ArrayList();

    /**
     * E.g. package "com.example" and class "com.example.Main" give
     * "com.example;com.example.Main;".
     */
    static String getSelectPkgs(AppInfo appInfo) {
        return appInfo.componentName.getPackageName() + ";" + appInfo.componentName.getClassName() + ";";
    }

    /**
     * The default entry is recognised only by its title matching the set_default string, not by
     * its component.
     */
    final boolean isDefault(CharSequence title) {
        return title.equals(getString(R.string.set_default));
    }

    /**
     * Because the key is static, a later launch overwrites it for any instance still open.
     */
    public static void startActivity(Context context, String oldPkgs, String stringName) {
        Intent intent = new Intent(context, ChoseNotificationAppActivity.class);
        SWITCH_CHOSE_NOTIFICATION_APP = stringName;
        switchTap = -1;
        intent.putExtra(SWITCH_CHOSE_NOTIFICATION_APP, oldPkgs);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Retry with FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs for
            // startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The row's tag is the AppInfo set in getView. Choosing the default empties the selection,
     * which isChecked treats as "default checked". Notifying the adapter rebinds every radio so
     * only one row stays checked.
     */
    public void ItemClick(View view) {
        AppInfo appInfo = (AppInfo) view.getTag();
        mSelectPkgs.clear();
        if (!isDefault(appInfo.title)) {
            mSelectPkgs.add(getSelectPkgs(appInfo));
        }
        if (mAppAdapter != null) {
            mAppAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-default rows are checked only when a previous value was passed in and their key is in
     * the selection.
     */
    final boolean isChecked(AppInfo appInfo) {
        if (isDefault(appInfo.title)) {
            return mSelectPkgs == null || mSelectPkgs.isEmpty() || mSelectPkgs.size() == 0;
        } else if (mOldPkgs == null) {
            return false;
        } else {
            return mSelectPkgs.contains(getSelectPkgs(appInfo));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView to affect the inflated layout.
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.SettingNightTheme);
        }
        setContentView(R.layout.chose_notification_app);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LauncherAppState instance = LauncherAppState.getInstance();
        mModel = instance.getModel();
        mDefaultDrawable = instance.getIconCache().getFullResDefaultActivityIcon();
        mOldPkgs = getIntent().getStringExtra(SWITCH_CHOSE_NOTIFICATION_APP);
        mListView = (ListView) findViewById(R.id.appList);
        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
        mSelectPkgs.clear();
        // A stored value such as "pkg;cls;Title;" splits into three fields and yields the key
        // "pkg;cls;". A non-empty value with fewer than two fields would throw here.
        if (!(mOldPkgs == null || mOldPkgs.isEmpty())) {
            String[] split = mOldPkgs.split(";");
            for (int i = 0; i < split.length; i += STRING_DATA_LENGTH) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(split[0]).append(";").append(split[1]).append(";");
                String entry = stringBuilder.toString();
                mSelectPkgs.add(entry);
            }
        }
        mButtonLayout.setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Saving happens before finishing, and saveToPref shows its own toast for both
                // success and refusal.
                ChoseNotificationAppActivity.this.saveToPref();
                ChoseNotificationAppActivity.this.finish();
            }
        });
        ((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChoseNotificationAppActivity.this.finish();
            }
        });
        // Cloning keeps the filtering, sorting and the clear in onDestroy away from the model's
        // shared list.
        mApps = (ArrayList) mModel.mBgAllAppsList.data.clone();
        Launcher.hideAndPfolderAppIfNeeds(this, mApps);
        // Default entry first, then selected apps, then by first letter of the title.
        Collections.sort(mApps, new Comparator() {
            @Override
            public final int compare(Object left, Object right) {
                AppInfo appInfo = (AppInfo) left;
                AppInfo appInfo2 = (AppInfo) right;
                // Null entries compare as equal instead of throwing.
                if (appInfo == null || appInfo2 == null) {
                    return 0;
                }
                // The default entry is checked first, so it sorts ahead of everything, selected
                // apps included.
                if (ChoseNotificationAppActivity.this.isDefault(appInfo.title)) {
                    return -1;
                }
                if (ChoseNotificationAppActivity.this.isDefault(appInfo2.title)) {
                    return 1;
                }
                Collator instance = Collator.getInstance();
                boolean secondSelected = false;
                boolean firstSelected = false;
                // Selection is found by the "package;class;" key, so two activities of one package
                // are told apart.
                if (!(ChoseNotificationAppActivity.this.mSelectPkgs == null || ChoseNotificationAppActivity.this.mSelectPkgs.isEmpty())) {
                    if (ChoseNotificationAppActivity.this.mSelectPkgs.indexOf(ChoseNotificationAppActivity.getSelectPkgs(appInfo)) >= 0) {
                        firstSelected = true;
                    }
                    if (ChoseNotificationAppActivity.this.mSelectPkgs.indexOf(ChoseNotificationAppActivity.getSelectPkgs(appInfo2)) >= 0) {
                        secondSelected = true;
                    }
                }
                if (firstSelected && !secondSelected) {
                    return -1;
                }
                // Reaching this point means both apps are selected or neither is; if only the
                // second is selected, the else branch puts it first.
                if (!secondSelected || firstSelected) {
                    // A title that starts with a Latin letter is compared whole by the Collator.
                    // Any other title is replaced by WordLocaleUtils' first-letter result, so
                    // non-Latin titles are ordered among Latin ones.
                    String name = appInfo.title.toString().trim();
                    if (name.length() == 0) {
                        name = "";
                    } else if (!name.substring(0, 1).matches("[a-zA-Z]+")) {
                        name = WordLocaleUtils.getIntance().getFirstLetter(name);
                    }
                    String name2 = appInfo2.title.toString().trim();
                    int compare = instance.compare(name,
                            name2.length() == 0 ? ""
                            : name2.substring(0, 1).matches("[a-zA-Z]+") ? name2
                            : WordLocaleUtils.getIntance().getFirstLetter(name2));
                    // Equal sort names fall back to the component name, which keeps the order
                    // deterministic.
                    return compare != 0 ? compare : appInfo.componentName.compareTo(appInfo2.componentName);
                }
                return 1;
            }
        });
        mAppAdapter = new SelectorAdapter();
        mListView.setAdapter(mAppAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getActionBar() != null) {
            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), getActionBar().getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mApps empties only the clone, not the model's list.
        mOldPkgs = null;
        mApps.clear();
        mApps = null;
        mDefaultDrawable = null;
        isCheckTitle = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onActivityResumed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Saves only when a non-default row was checked and a key is selected. For example, key "a;b;"
     * with title "Mail" is stored as "a;b;Mail;". Otherwise an "unsaved" toast is shown. An
     * exception is printed and swallowed, so no toast appears in that case.
     */
    @SuppressLint("ShowToast")
    protected final void saveToPref() {
        String oldPkgs = SWITCH_CHOSE_NOTIFICATION_APP;
        String selection = null;
        try {
            // isCheckTitle comes from the last checked row getView bound, not directly from the
            // selected key.
            if (isCheckTitle != null && !isCheckTitle.isEmpty() && !isDefault(isCheckTitle)) {
                if (!(mSelectPkgs == null || mSelectPkgs.isEmpty() || mSelectPkgs.size() == 0)) {
                    String[] split = ((String) mSelectPkgs.get(0)).split(";");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(split[0]).append(";").append(split[1]).append(";").append(isCheckTitle).append(";");
                    selection = stringBuilder.toString();
                }
            }
            if (selection == null || selection.equals("") || selection.isEmpty()) {
                toast = Toast.makeText(this, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            SettingData.setNotificationAppsPkg(this, selection, oldPkgs);
            toast = Toast.makeText(this, R.string.pre_more_notification_save, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final class SelectorAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // Returns 0 once onDestroy has nulled mApps, so a late layout pass binds nothing.
            return mApps != null ? mApps.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return mApps != null ? mApps.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is set again for each position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.notification_app_list_item, parent, false);
            }
            if (mApps != null) {
                AppInfo appInfo = (AppInfo) mApps.get(position);
                ImageView iconView = (ImageView) convertView.findViewById(R.id.iconNotification);
                RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.markNotification);
                ((TextView) convertView.findViewById(R.id.appNameNotification)).setText(appInfo.title);
                // A live bitmap is shown if there is one; otherwise the default entry gets no icon
                // and any other app gets the full-resolution default icon.
                if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                    iconView.setImageBitmap(appInfo.iconBitmap);
                } else if (isDefault(appInfo.title)) {
                    iconView.setImageDrawable(null);
                } else {
                    iconView.setImageDrawable(mDefaultDrawable);
                }
                radioButton.setChecked(isChecked(appInfo));
                // Remember the title of the checked entry for saving.
                if (radioButton.isChecked()) {
                    isCheckTitle = String.valueOf(appInfo.title);
                }
                // ItemClick reads this tag to learn which app the tapped row shows.
                convertView.setTag(appInfo);
            }
            return convertView;
        }
    }
}
