/*
 * Hosts the store screen as a tab activity. onCreate applies the night style when enabled, sets
 * the layout and bar colours, copies the launch extras into fields, then starts UpdateDataTask.
 * That task builds the tabs and writes mTabHost, mRadioGroup, mTabStr and scall back into this
 * activity. The static helpers build launch intents whose extras steer the task and the icon-pack
 * dialog, which onResume shows on first run or on request.
 */
package com.huawei.launcher.theme.store;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.config.Config;
import com.huawei.launcher.util.AppUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class KKStoreTabHostActivity extends TabActivity {
    /**
     * Optional names from the launch intent, forwarded by UpdateDataTask to the tab intents; null
     * when the extra is absent.
     */
    String extraThemeName;
    String extraWallpaperName;
    /**
     * Set from show_dialog_key; onResume clears it after showing the dialog, so one request shows
     * it once.
     */
    public boolean isShowIconPackDialog;
    private Menu mMenu;
    RadioGroup mRadioGroup;
    TabHost mTabHost;
    /**
     * Written by UpdateDataTask from EXTRA_TAB_STRING, so it is still null if the menu is created
     * before the task finishes.
     */
    String mTabStr;
    private UpdateDataTask mUpdateDataTask;
    float scall;

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. It always clears first, so
     * passing false removes the item.
     */
    final void showMenuGooglePlay(boolean show) {
        if (this.mMenu != null) {
            this.mMenu.clear();
            if (show) {
                MenuItem item = this.mMenu.add(getString(R.string.menu_google_play));
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.pick_google_play);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity. A tab of
     * "WALLPAPER" opens that tab; any other value opens THEME.
     */
    public static Intent getThemeStoreIntent(Context context, String tab) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only stored here; UpdateDataTask reads it when the activity builds its tabs.
        intent.putExtra("EXTRA_TAB_STRING", tab);
        return intent;
    }

    public static void startStoreActivity(Context context) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        // No tab extra, so UpdateDataTask selects THEME.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startStoreActivityShowDialog(Context context) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Makes onResume show the icon-pack dialog even after its first-run showing.
        intent.putExtra("show_dialog_key", true);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingData.getNightModeEnable(this)) {
            // Applied before setContentView so the layout inflates with the night style.
            setTheme(R.style.StyleForThemeStore_NIGHT);
        }
        Config.init(this);
        setContentView(R.layout.play_main_activity);
        Window window = getWindow();
        // Bar colours need API 21, and the translucent flags must be cleared and system bar
        // drawing enabled for them to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.theme_store_primary_color));
            window.setNavigationBarColor(getResources().getColor(R.color.theme_store_primary_color));
        }
        if (getIntent() != null) {
            this.extraThemeName = getIntent().getStringExtra("theme_name");
            this.extraWallpaperName = getIntent().getStringExtra("wallpaper_name");
            this.isShowIconPackDialog = getIntent().getBooleanExtra("show_dialog_key", false);
        }
        this.mUpdateDataTask = new UpdateDataTask(this);
        // Tabs are built in the task's onPostExecute on the UI thread, so the extras above must be
        // read first.
        this.mUpdateDataTask.execute(new Integer[0]);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so showMenuGooglePlay can rebuild the menu later; returning true keeps the menu
        // shown.
        this.mMenu = menu;
        if (this.mTabStr != null && TextUtils.equals(this.mTabStr, "APPS")) {
            showMenuGooglePlay(true);
        }
        return true;
    }

    protected void onDestroy() {
        if (this.mUpdateDataTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the task never
            // builds tabs on a destroyed activity.
            this.mUpdateDataTask.cancel(true);
            this.mUpdateDataTask = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The item has no id, so it is matched by its title text; every item returns true, handled
        // or not.
        if (getString(R.string.menu_google_play).equals(item.getTitle())) {
            if (AppUtil.isInstalledPackage(this, "com.android.vending")) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.MAIN");
                intent.setComponent(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.play_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    protected void onResume() {
        try {
            SharedPreferences preferences = getSharedPreferences("Icon_Dialog", Context.MODE_PRIVATE);
            // The preference defaults to true, so the dialog shows on first run; the request flag
            // shows it again later.
            if (preferences.getBoolean("is_first_dialog", true) || this.isShowIconPackDialog) {
                // Saved with commit before showing, so a later resume does not repeat the
                // first-run dialog.
                preferences.edit().putBoolean("is_first_dialog", false).commit();
                final MaterialDialog materialDialog = new MaterialDialog(this);
                materialDialog.setTitle(getResources().getString(R.string.tip_about_icon_packs)).setMessage(getResources().getString(R.string.icon_packs_prompt)).setNegativeButton(R.string.got_it, new View.OnClickListener() {
                    public final void onClick(View view) {
                        materialDialog.dismiss();
                    }
                });
                materialDialog.show();
                if (this.isShowIconPackDialog) {
                    this.isShowIconPackDialog = false;
                }
            }
        } catch (Exception e) {
            // A failure while showing the dialog is logged and skipped so super.onResume still
            // runs.
            e.printStackTrace();
        }
        super.onResume();
    }
}
