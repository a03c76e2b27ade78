package com.huawei.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user tick several apps of the drawer. Done returns them under "intent_key_apps": as
 * packages for the hidden apps (request 33) or as components for a new drawer folder (request 34).
 */
public class ChoseAppsActivity extends Activity {
    /** The request code and result kind of the hidden apps: package names. */
    public static final int REQUEST_PACKAGES = 33;
    /** The request code and result kind of a drawer folder: component names. */
    public static final int REQUEST_COMPONENTS = 34;
    public static final String EXTRA_APPS = "intent_key_apps";
    static final String EXTRA_TITLE = "intent_key_title";
    static final String EXTRA_MODE = "intent_key_mode";

    ArrayList<AppInfo> mApps;
    /** The ticked apps: packages (mode 33) or flattened components (mode 34). */
    final ArrayList<String> mSelected = new ArrayList<String>();
    int mMode;

    /** Chooses the apps of a new drawer folder; selected are those ticked at first. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected, String title) {
        ArrayList<String> names = new ArrayList<String>();
        for (ComponentName name : selected) {
            names.add(name.flattenToString());
        }
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class).putExtra(EXTRA_MODE, REQUEST_COMPONENTS)
                .putExtra(EXTRA_TITLE, title).putStringArrayListExtra(EXTRA_APPS, names), REQUEST_COMPONENTS);
    }

    /** Chooses the apps to hide; pkgs ("a;b;") are those ticked at first. */
    public static void startActivityForPackageResult(Activity activity, String pkgs, String title) {
        ArrayList<String> names = new ArrayList<String>();
        for (String pkg : pkgs.split(";")) {
            if (!pkg.isEmpty()) {
                names.add(pkg);
            }
        }
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class).putExtra(EXTRA_MODE, REQUEST_PACKAGES)
                .putExtra(EXTRA_TITLE, title).putStringArrayListExtra(EXTRA_APPS, names), REQUEST_PACKAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.SettingNightTheme);
        }
        setContentView(R.layout.chose_notification_app);
        mMode = getIntent().getIntExtra(EXTRA_MODE, REQUEST_PACKAGES);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_APPS);
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mApps = new ArrayList<AppInfo>(LauncherAppState.getInstance().getModel().mBgAllAppsList.data);
        if (mMode == REQUEST_COMPONENTS) {
            // hidden apps are not offered for a folder; the hidden-apps list shows them to unhide them
            Launcher.hideAndPfolderAppIfNeeds(this, mApps);
        }
        Collections.sort(mApps, LauncherModel.getAppNameComparator());

        final AppsAdapter adapter = new AppsAdapter();
        ListView list = (ListView) findViewById(R.id.appList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = keyOf(mApps.get(position));
                if (!mSelected.remove(key)) {
                    mSelected.add(key);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, resultIntent());
                finish();
            }
        });
    }

    /** What an app is known by in this mode. */
    final String keyOf(AppInfo app) {
        return mMode == REQUEST_COMPONENTS ? app.componentName.flattenToString() : app.componentName.getPackageName();
    }

    /** The ticked apps, in list order: packages, or the ComponentNames of a folder. */
    final Intent resultIntent() {
        Intent data = new Intent();
        if (mMode == REQUEST_COMPONENTS) {
            ArrayList<ComponentName> components = new ArrayList<ComponentName>();
            for (AppInfo app : mApps) {
                if (mSelected.contains(keyOf(app))) {
                    components.add(app.componentName);
                }
            }
            data.putParcelableArrayListExtra(EXTRA_APPS, components);
        } else {
            // a hidden package no longer in the list (uninstalled) stays out of the result
            ArrayList<String> packages = new ArrayList<String>();
            for (AppInfo app : mApps) {
                String pkg = keyOf(app);
                if (mSelected.contains(pkg) && !packages.contains(pkg)) {
                    packages.add(pkg);
                }
            }
            data.putStringArrayListExtra(EXTRA_APPS, packages);
        }
        return data;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final class AppsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.chose_apps_list_item, parent, false);
            }
            AppInfo app = mApps.get(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            if (app.iconBitmap != null && !app.iconBitmap.isRecycled()) {
                icon.setImageBitmap(app.iconBitmap);
            } else {
                icon.setImageDrawable(null);
            }
            ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.title);
            ((CheckBox) convertView.findViewById(R.id.cb_app)).setChecked(mSelected.contains(keyOf(app)));
            return convertView;
        }
    }
}
