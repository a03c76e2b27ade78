/*
 * Settings screen for one free-style widget, where the user edits its app count, size, grid span
 * and the show-app-name flag on a live preview. onCreate resolves a style host from the stored
 * style type or the widget_style extra, fills the controls from FreeStyleSettings, and only then
 * attaches the listener classes. Those listeners and the change receiver read and write the
 * package-private fields widgetStyle, shapeView, selectedApps, showAppName and widgetScale
 * directly. Pressing OK calls saveSettings, then either returns RESULT_OK to the style picker or
 * broadcasts a widget-change for an existing widget.
 */
package com.huawei.widget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.analytics.agent.ActivityTracker;
import com.huawei.widget.freestyle.util.FreeStyleHost;
import com.huawei.widget.freestyle.util.FreeStyleListWidget;
import com.huawei.widget.freestyle.util.FreeStyleSettings;
import com.huawei.widget.freestyle.util.FreeStyleWidgetFactory;
import com.huawei.widget.freestyle.util.ShapeView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends Activity {
    public static void startSettings(Context context, int widgetId) {
        Intent i = new Intent(context, FreeStyleSettingActivity.class);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        i.putExtra(FreeStyleSettings.EXTRA_FROM_CONFIGURE, false);
        context.startActivity(i);
    }

    /**
     * The id is a clicked view id: ring maps to style 0 and heart to style 1. Any other id adds no
     * extras, so onCreate sees widget id -1 and returns early. The context is cast to Activity so
     * that the result can reach FreeStyleSelectStyleActivity under the widget id as request code.
     */
    public static void startWithStyle(Context context, int widgetId, int id) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        switch (id) {
            case R.id.ring_style:
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                intent.putExtra("widget_style", 0);
                intent.putExtra(FreeStyleSettings.EXTRA_FROM_CONFIGURE, true);
                break;
            case R.id.heart_style:
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                intent.putExtra("widget_style", 1);
                intent.putExtra(FreeStyleSettings.EXTRA_FROM_CONFIGURE, true);
                break;
        }
        ((Activity) context).startActivityForResult(intent, widgetId);
    }

    private CompoundButton.OnCheckedChangeListener checkedListener = new SettingCheckedListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SettingSeekBarListener(this);
    FreeStyleHost widgetStyle;
    private View.OnClickListener clickListener = new SettingClickListener(this);
    private BroadcastReceiver changeReceiver = new SettingChangeReceiver(this);
    int appWidgetId;
    private ToggleButton showAppNameToggle;
    ShapeView shapeView;
    private SeekBar applicationCountBar;
    private SeekBar widgetSizeBar;
    private SeekBar columnSizeBar;
    private SeekBar rowSizeBar;
    boolean fromConfigure;
    /**
     * A fraction of full size, made from a saved percent; the size bar's range of 0 to 70 plus 30
     * keeps it between 0.30 and 1.00.
     */
    float widgetScale;
    ArrayList selectedApps;
    boolean showAppName;
    private View widgetView;
    private int maxWidth;
    private int maxHeight;

    /**
     * The preview width is a whole number of quarters of maxWidth. For example, a 1080 px wide
     * screen gives maxWidth 702 and a quarter of 175, so col 2 gives 350 px. The column bar passes
     * 2 to 4. maxWidth must be set first, or the width is 0.
     */
    void applyWidth(int col) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        layoutParams.width = (maxWidth / 4) * col;
        widgetView.setLayoutParams(layoutParams);
        updateShape();
        widgetView.invalidate();
    }

    /**
     * Same as applyWidth, but in fifths of maxHeight: a 1920 px tall screen gives 1248, a fifth of
     * 249, and row 3 gives 747 px.
     */
    void applyHeight(int row) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        layoutParams.height = (maxHeight / 5) * row;
        widgetView.setLayoutParams(layoutParams);
        updateShape();
        widgetView.invalidate();
    }

    /**
     * Setting the unchanged layout params again after setScale makes the shape view request a new
     * layout at the new scale.
     */
    void updateShape() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shapeView.getLayoutParams();
        shapeView.setScale(widgetScale);
        shapeView.setLayoutParams(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.freestyle_widget_setting);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // With no valid widget id the screen stays blank and the receiver is never registered;
        // onDestroy checks the same condition before unregistering.
        if (appWidgetId < 0) {
            return;
        }
        fromConfigure = getIntent().getBooleanExtra(FreeStyleSettings.EXTRA_FROM_CONFIGURE, false);
        IntentFilter filter = new IntentFilter("com.huawei.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        registerReceiver(changeReceiver, filter);

        // A stored style type of STYLE_RING or STYLE_HEART takes priority. The widget_style extra is used only
        // when neither matches.
        switch (FreeStyleSettings.getStyleType(this, appWidgetId)) {
            case FreeStyleSettings.STYLE_RING:
                widgetStyle = FreeStyleWidgetFactory.create(this, 0);
                break;
            case FreeStyleSettings.STYLE_HEART:
                widgetStyle = FreeStyleWidgetFactory.create(this, 1);
                break;
        }

        // Reached when the stored type is neither ring nor heart; a missing extra passes -1 to the
        // factory.
        if (widgetStyle == null) {
            widgetStyle = FreeStyleWidgetFactory.create(this, getIntent().getIntExtra("widget_style", -1));
        }

        if (widgetStyle == null) {
            return;
        }
        widgetStyle.setColumnCount(appWidgetId);
        selectedApps = FreeStyleSettings.getApps(this, appWidgetId, false);
        if (selectedApps == null) {
            selectedApps = new ArrayList();
        }
        ((ImageView) findViewById(R.id.bg)).setImageDrawable(getWallpaper());
        shapeView = (ShapeView) findViewById(R.id.shape);
        showAppNameToggle = (ToggleButton) findViewById(R.id.show_applicationname);
        applicationCountBar = (SeekBar) findViewById(R.id.application_count);
        widgetSizeBar = (SeekBar) findViewById(R.id.widget_size);
        columnSizeBar = (SeekBar) findViewById(R.id.column_size);
        rowSizeBar = (SeekBar) findViewById(R.id.row_size);
        widgetView = findViewById(R.id.widget);
        Button okButton = (Button) findViewById(R.id.ok);
        Button cancelButton = (Button) findViewById(R.id.cancel);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // The count bar's steps are pages: progress runs from 0 to the page count.
        applicationCountBar.setMax(widgetStyle.getPageCount());
        widgetSizeBar.setMax(70);
        columnSizeBar.setMax(2);
        rowSizeBar.setMax(2);
        final TextView countMin = (TextView) findViewById(R.id.count_min);
        final TextView countMax = (TextView) findViewById(R.id.count_max);
        // The labels show the bounds that the saved count is checked against below.
        countMin.setText("" + widgetStyle.getSelectedIndex());
        countMax.setText("" + widgetStyle.getColumnCount());

        int preSavedCount = FreeStyleSettings.getAppCount(this, appWidgetId);
        // Turns a saved app count back into a bar position. For example, a selected index of 4,
        // column count of 12 and page count of 4 give pageApps (12-4)/4 = 2, and a saved count of
        // 8 gives page (8-4)/2 = 2. The page count and pageApps must be non-zero for these
        // divisions.
        if (widgetStyle.getSelectedIndex() <= preSavedCount && preSavedCount <= widgetStyle.getColumnCount()) {
            int pageApps = (widgetStyle.getColumnCount() - widgetStyle.getSelectedIndex()) / widgetStyle.getPageCount();
            int savedPage = (preSavedCount - widgetStyle.getSelectedIndex()) / pageApps;
            applicationCountBar.setProgress(savedPage);
            widgetStyle.setSelectedIndex(preSavedCount);
        } else if (fromConfigure && widgetStyle instanceof FreeStyleListWidget) {
            applicationCountBar.setProgress(widgetStyle.getPageCount());
            widgetStyle.setSelectedIndex(widgetStyle.getColumnCount());
        } else {
            applicationCountBar.setProgress(0);
            widgetStyle.setSelectedIndex(widgetStyle.getSelectedIndex());
        }

        // A saved percent of 80 gives bar progress 50 and a scale of 0.8; saveSettings adds the 30
        // back.
        int savedScale = FreeStyleSettings.getScale(this, appWidgetId);
        widgetSizeBar.setProgress(savedScale - 30);
        widgetScale = savedScale / 100F;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The preview may use at most 65% of each screen dimension; applyWidth and applyHeight
        // divide these.
        maxWidth = (int) (metrics.widthPixels * 0.65);
        maxHeight = (int) (metrics.heightPixels * 0.65);
        int positiveW = FreeStyleSettings.getColumns(this, appWidgetId);
        applyWidth(positiveW);

        int positiveH = FreeStyleSettings.getRows(this, appWidgetId);
        applyHeight(positiveH);

        showAppName = FreeStyleSettings.isShowAppName(this, appWidgetId);
        showAppNameToggle.setChecked(showAppName);
        widgetStyle.setEditable(showAppName);
        widgetStyle.setItems(selectedApps);
        // Listeners go on after the initial setProgress and setChecked calls, so loading the saved
        // values does not run them. Otherwise the count bar's handler would add pages to the
        // selected index that was just restored.
        showAppNameToggle.setOnCheckedChangeListener(checkedListener);
        applicationCountBar.setOnSeekBarChangeListener(seekBarListener);
        widgetSizeBar.setOnSeekBarChangeListener(seekBarListener);
        columnSizeBar.setOnSeekBarChangeListener(seekBarListener);
        rowSizeBar.setOnSeekBarChangeListener(seekBarListener);
        shapeView.setWidget(widgetStyle);
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate, which a negative widget id skips.
        if (appWidgetId >= 0) {
            unregisterReceiver(changeReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    /**
     * Writes what the user chose back to FreeStyleSettings under this widget id. The scale is
     * stored as bar progress plus 30, the inverse of what onCreate does.
     */
    public final void saveSettings() {
        FreeStyleSettings.saveCurrentPage(this, appWidgetId, widgetStyle.getCurrentPage());
        FreeStyleSettings.saveApps(this, appWidgetId, selectedApps, false);
        FreeStyleSettings.saveAppCount(this, appWidgetId, widgetStyle.getCount());
        FreeStyleSettings.saveScale(this, appWidgetId, widgetSizeBar.getProgress() + 30);
        FreeStyleSettings.saveShowAppName(this, appWidgetId, showAppName);
    }
}
