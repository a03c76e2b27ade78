package com.huawei.widget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.List;

public class ClockSettingActivity extends Activity implements AdapterView.OnItemClickListener {
    ThemeAdapter adapter;
    GridView gridView;
    private Handler handler;
    LayoutInflater localInflater;
    private boolean needsLoad = true;
    ProgressBar progressBar;
    private boolean isDropWidget;
    String mSelectedKey;
    private int mStartType;
    List<ThemeItem> themes;
    Context themeContext;
    LayoutInflater themeInflater;
    /**
     * Position in themes of the selected item, or -1 when none is selected; kept by addItem and
     * ItemClickRunnable.
     */
    int selectedIndex = -1;

    /**
     * The index is taken before adding, so it is the new item's position: adding a selected item
     * to a two-item list sets selectedIndex to 2. If several items are selected, the last one
     * wins.
     */
    final void addItem(int layoutRes, String key, boolean selected, boolean fromInflater) {
        if (selected) {
            this.selectedIndex = this.themes.size();
        }
        this.themes.add(new ThemeItem(layoutRes, key, selected, fromInflater));
    }

    /**
     * The type decides how onCreate seeds the selected key; the drop-widget flag is copied into
     * the type 101 update broadcast.
     */
    public static void start(Context context, int type, boolean isDropWidget) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra("extra_start_type", type);
        intent.putExtra("extra_is_drop_widget", isDropWidget);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_theme_list_view);
        this.mStartType = getIntent().getIntExtra("extra_start_type", 102);
        this.isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        this.progressBar = (ProgressBar) findViewById(R.id.kk_clock_progressbar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.gridView = (GridView) findViewById(R.id.kk_clock_grid_view);
        // setBackground exists only from API 16; older devices use the older setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.gridView.setBackground(getWallpaper());
        } else {
            this.gridView.setBackgroundDrawable(getWallpaper());
        }
        this.gridView.setOnItemClickListener(this);
        this.handler = new ActivityHandler(this);
        this.themes = new ArrayList<>();
        // Type 101 starts from an empty key instead of the stored one; types other than 101 and
        // 102 leave mSelectedKey null.
        switch (this.mStartType) {
            case 101:
                this.mSelectedKey = "";
                break;
            case 102:
                this.mSelectedKey = SettingData.getWidgetClockThemeKey(this);
                break;
        }
        this.localInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // If the theme package is not installed, themeContext and themeInflater stay null.
            this.themeContext = createPackageContext("com.huawei.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (this.themeContext != null) {
            this.themeInflater = (LayoutInflater) this.themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        this.needsLoad = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release also empties the theme list, which the adapter shares with this activity.
        this.localInflater = null;
        this.themeInflater = null;
        this.themeContext = null;
        this.progressBar = null;
        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The selection change runs 50 ms later through the handler on the main thread, not inside
        // the click callback.
        this.handler.postDelayed(new ItemClickRunnable(this, position), 50);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The theme list is loaded once, on the first focus change
        if (this.needsLoad) {
            // The single null argument is never read by doInBackground.
            new LoadThemesTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
            this.needsLoad = false;
        }
        // mSelectedKey is not changed after onCreate, so this compares against the starting key.
        // For example, type 102 starts on the first built-in theme and the user picks the second:
        // when focus is lost the keys differ and the broadcast is sent.
        if (!hasFocus && !TextUtils.equals(this.mSelectedKey, SettingData.getWidgetClockThemeKey(this))) {
            // For type 101 the broadcast goes out only once some item is selected, and it carries
            // the drop-widget flag.
            if (this.mStartType == 101) {
                if (this.selectedIndex != -1) {
                    Intent intent = new Intent("action_clock_view_update");
                    intent.putExtra("extra_is_drop_widget", this.isDropWidget);
                    sendBroadcast(intent);
                }
            } else {
                sendBroadcast(new Intent("action_clock_view_update"));
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
