package com.huawei.launcher.notificationbadge;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.hide.ChoseNotificationAppActivity;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.SystemUIUtils;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

/**
 * The apps whose icons may show notification badges, first the default ones: the phone app (missed
 * calls), the messaging app (unread SMS) and the mail app chosen for unread mail. The last row leads
 * to the other apps (SetMoreAppsShowBadgeActivity) once the launcher may read notifications.
 */
public class DefaultBadgeAppsActivity extends Activity {
    /** Back from the notification-access settings (BadgeAppListAdapter's "more" row). */
    static final int REQUEST_NOTIFICATION_ACCESS = 1234;
    /** Where ChoseNotificationAppActivity stores the mail app, "package;class;title;". */
    static final String MAIL_KEY = "pref_more_unread_gmail_count_string";

    BadgeAppListAdapter mAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DefaultBadgeAppsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.SettingNightTheme);
        }
        setContentView(R.layout.badge_apps_act);
        setTitle(R.string.badge_apps_title);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // the device's dialer and messaging app until others are known
        if (TextUtils.isEmpty(SettingData.getNotificationDockDefaultPhoneCom(this))) {
            SettingData.setNotificationEnableMissedCallDefault(this);
        }
        if (TextUtils.isEmpty(SettingData.getNotificationDockDefaultMessageCom(this))) {
            SettingData.setNotificationEnableUnreadSMSDefault(this);
        }
        mAdapter = new BadgeAppListAdapter(this, false, defaultApps(this));
        // The hidden toast window CustomToast uses shows nothing from Android 7.1 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mAdapter.setGuideAnimManager(new NotificationAccessGuideAnimManager(this));
        } else {
            mAdapter.setCustomToast(CustomToast.getInstance(this));
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.badge_app_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // the mail row opens the chooser; the choice shows in onResume when it closes
        View mail = findViewById(R.id.badge_mail_row);
        mail.setVisibility(View.VISIBLE);
        mail.findViewById(R.id.cb_badge_app).setVisibility(View.GONE);
        mail.findViewById(R.id.iv_to_more_apps).setVisibility(View.VISIBLE);
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoseNotificationAppActivity.startActivity(DefaultBadgeAppsActivity.this,
                        SettingData.getNotificationAppsPkg(DefaultBadgeAppsActivity.this, MAIL_KEY), MAIL_KEY);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String[] mail = SettingData.getNotificationAppsPkg(this, MAIL_KEY).split(";");
        ((TextView) findViewById(R.id.badge_mail_row).findViewById(R.id.tv_app_name))
                .setText(getString(R.string.badge_mail_app_text, mail.length > 2 ? mail[2] : ""));
        mAdapter.mApps = defaultApps(this);
        mAdapter.notifyDataSetChanged();
    }

    /** The installed apps among the phone app, the messaging app and the chosen mail app. */
    static ArrayList<AppInfo> defaultApps(Context context) {
        String phone = SettingData.getNotificationDockDefaultPhoneCom(context);
        String message = SettingData.getNotificationDockDefaultMessageCom(context);
        String mail = SettingData.getNotificationAppsPkg(context, MAIL_KEY);
        ArrayList<String> packages = new ArrayList<String>();
        for (String component : new String[] {phone, message, mail}) {
            // "package/class" (a flattened component) or "package;class;title;" (the mail chooser)
            String pkg = component.split("[/;]")[0];
            if (!pkg.isEmpty() && !packages.contains(pkg)) {
                packages.add(pkg);
            }
        }
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (String pkg : packages) {
            for (AppInfo app : LauncherAppState.getInstance().getModel().mBgAllAppsList.data) {
                if (app.componentName != null && pkg.equals(app.componentName.getPackageName())) {
                    apps.add(app);
                    break;
                }
            }
        }
        return apps;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // access granted in the settings: go on to the other apps
        if (requestCode == REQUEST_NOTIFICATION_ACCESS && SystemUIUtils.isNotificationListenerServiceEnabled(this)) {
            SetMoreAppsShowBadgeActivity.startMoreAppsActivity(this, mAdapter.mApps);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
