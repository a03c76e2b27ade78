/*
 * Launcher host view that draws one free-style widget. initWidget inflates the layout, builds a
 * ring or heart style host from the stored style type and binds it to the ShapeView. refresh then
 * loads the app count, app list, scale and show-name flag from FreeStyleSettings into the host and
 * preview. WidgetChangeReceiver listens for the widget-change broadcast sent by the settings
 * screen's OK button. It calls refresh if a style exists, and retries initWidget if not. The
 * receiver is registered in the constructor and again on each attach, and unregistered on detach;
 * failures are swallowed.
 */
package com.huawei.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.huawei.launcher.LauncherKKWidgetHostView;
import com.huawei.widget.freestyle.util.FreeStyleHost;
import com.huawei.widget.freestyle.util.FreeStyleSettings;
import com.huawei.widget.freestyle.util.FreeStyleWidgetFactory;
import com.huawei.widget.freestyle.util.ShapeView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

public final class FreeStyleWidgetView extends LauncherKKWidgetHostView {
    FreeStyleHost widgetStyle;
    ShapeView shapeView;
    int widgetId;
    private boolean showAppName;
    private int appCount;
    private int scale;
    private List apps;
    private BroadcastReceiver changeReceiver = new WidgetChangeReceiver(this);

    public FreeStyleWidgetView(Context context, int appWidgetId) {
        super(context);
        IntentFilter filter = new IntentFilter("com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
        context.registerReceiver(changeReceiver, filter);
        initWidget(appWidgetId);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The constructor has already registered this receiver, so this brings it back after a
            // detach and ignores any error.
            getContext().registerReceiver(changeReceiver,
                    new IntentFilter("com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
        } catch (Exception e) {
            // registration failures are ignored
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // The catch covers detaching when the receiver is not registered.
            getContext().unregisterReceiver(changeReceiver);
        } catch (Exception e) {
            // receiver may not be registered
        }
    }

    final void initWidget(int appWidgetId) {
        LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        shapeView = (ShapeView) findViewById(R.id.shape);
        widgetId = appWidgetId;

        // Only types STYLE_RING and STYLE_HEART build a style. Otherwise widgetStyle stays null and nothing is
        // drawn until a change broadcast retries initWidget.
        switch (FreeStyleSettings.getStyleType(getContext(), widgetId)) {
            case FreeStyleSettings.STYLE_RING:
                widgetStyle = FreeStyleWidgetFactory.create(getContext(), 0);
                break;
            case FreeStyleSettings.STYLE_HEART:
                widgetStyle = FreeStyleWidgetFactory.create(getContext(), 1);
                break;
        }
        if (widgetStyle != null) {
            widgetStyle.setColumnCount(appWidgetId);
            widgetStyle.refresh();
            shapeView.setWidget(widgetStyle);
            refresh();
        }
    }

    public final void refresh() {
        if (widgetStyle != null && shapeView != null) {
            // Only positive widget ids load settings; 0 and negative ids leave the preview
            // unchanged.
            if (widgetId > 0) {
                appCount = FreeStyleSettings.getAppCount(getContext(), widgetId);
                showAppName = FreeStyleSettings.isShowAppName(getContext(), widgetId);
                apps = FreeStyleSettings.getApps(getContext(), widgetId, false);
                scale = FreeStyleSettings.getScale(getContext(), widgetId);
                widgetStyle.setSelectedIndex(appCount);
                widgetStyle.setItems(apps);
                widgetStyle.setEditable(showAppName);
                // The stored scale is a percent, so 80 becomes 0.8.
                shapeView.setScale(scale / 100F);
                shapeView.update();
                shapeView.invalidate();
            }
        }
    }
}
