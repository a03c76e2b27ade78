/*
 * Lets the user pick one of two style tiles, ring or heart, before a free-style widget is set up.
 * A tile click goes through SelectStyleClickListener to FreeStyleSettingActivity.startWithStyle,
 * which starts the settings screen for a result and uses the widget id as the request code. When
 * that screen returns RESULT_OK under the same code, this activity broadcasts a widget-create
 * action carrying the widget id and the create flag it was started with, then closes.
 */
package com.huawei.widget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.huawei.widget.freestyle.util.FreeStyleSettings;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class FreeStyleSelectStyleActivity extends Activity {
    /**
     * Packs the widget id and create flag as extras; onCreate reads them back with defaults of -1
     * and false.
     */
    public static void startSelectStyle(Context context, int widgetId, boolean fromConfigure) {
        Intent in = new Intent(context, FreeStyleSelectStyleActivity.class);
        in.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        in.putExtra(FreeStyleSettings.EXTRA_CREATE, fromConfigure);
        context.startActivity(in);
    }

    /**
     * Stays -1 until onCreate reads the extra; it is both the id handed to the settings screen and
     * the request code matched on return.
     */
    int appWidgetId = -1;
    private boolean createFlag;
    private View.OnClickListener clickListener = new SelectStyleClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result for this widget ends the screen; a cancelled or unrelated result
        // leaves the user on the picker.
        if (requestCode == appWidgetId && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent("com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(FreeStyleSettings.EXTRA_CREATE, createFlag);
            sendBroadcast(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        createFlag = getIntent().getBooleanExtra(FreeStyleSettings.EXTRA_CREATE, false);
        setContentView(R.layout.freestyle_widget_select_style);

        View ring = findViewById(R.id.ring_style);
        View heart = findViewById(R.id.heart_style);
        ring.setOnClickListener(clickListener);
        heart.setOnClickListener(clickListener);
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
}
