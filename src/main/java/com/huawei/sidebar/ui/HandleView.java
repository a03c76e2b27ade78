package com.huawei.sidebar.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.sidebar.SidebarController;
import com.huawei.sidebar.SidebarEverywhereHandleOnclickDialog;
import com.huawei.sidebar.SidebarSettings;

/**
 * The drag handle: a thin window on the left screen edge, placed, sized and coloured from
 * SidebarSettings. A tap on it, or a drag away from the edge, opens the sidebar panel; the first tap
 * shows the handle's tip (SidebarEverywhereHandleOnclickDialog) instead. While the panel shows, the
 * handle is hidden.
 */
public class HandleView {
    /** Visible width of the handle strip, in dp. */
    private static final float HANDLE_STRIP_DP = 8f;

    private final Context context;
    private final WindowManager windowManager;
    private final SidebarSettings settings;
    private final View handle;
    private SidebarController controller;
    private boolean showing;
    private float downX;

    public HandleView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        settings = SidebarSettings.getInstance(context);
        handle = new View(context);
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getRawX() - downX > touchSlop) {
                            controller.showOverlay();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(event.getRawX() - downX) <= touchSlop) {
                            if (SettingData.getSidebarEverywhereHandleOnclickFirst(context)) {
                                context.startActivity(new Intent(context, SidebarEverywhereHandleOnclickDialog.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                controller.showOverlay();
                            }
                        }
                        return true;
                }
                return false;
            }
        });
    }

    public void setController(SidebarController controller) {
        this.controller = controller;
    }

    /** The handle gives way to the panel while the panel shows. */
    public void setOverlayHidden(boolean hidden) {
        handle.setVisibility(hidden ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Takes new settings (key is the preference that changed, or null for all): the handle shows
     * while it is enabled and goes when it is not.
     */
    public void updatePrefs(String key) {
        if (!settings.dragHandleEnabled) {
            hide();
        } else if (showing) {
            updateLayout();
        } else {
            show();
        }
    }

    public void show() {
        if (showing) {
            return;
        }
        applyColor();
        windowManager.addView(handle, layoutParams());
        showing = true;
    }

    public void hide() {
        if (!showing) {
            return;
        }
        windowManager.removeView(handle);
        showing = false;
    }

    public boolean isHandleShowing() {
        return showing;
    }

    /** Places, sizes and colours the handle again from the settings. */
    public void updateLayout() {
        if (showing) {
            applyColor();
            windowManager.updateViewLayout(handle, layoutParams());
        }
    }

    private void applyColor() {
        int color = settings.dragHandleColor;
        int alpha = Math.round(settings.dragHandleOpacity * 255);
        handle.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    private WindowManager.LayoutParams layoutParams() {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(Math.round(HANDLE_STRIP_DP * settings.density),
                settings.handleHeight, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.x = 0;
        lp.y = settings.getHandleStartPx();
        return lp;
    }
}
