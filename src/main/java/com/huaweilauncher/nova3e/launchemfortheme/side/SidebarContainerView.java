package com.huaweilauncher.nova3e.launchemfortheme.side;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The side panel shown in the launcher's sliding menu: a title and the memory in use, kept up to
 * date while the panel is open. Its background follows the sidebar mode and the night setting.
 */
public class SidebarContainerView {
    /** True once a panel has filled in its content; SidebarFragment clears it for each new panel. */
    public static boolean initialized;

    private static final long REFRESH_INTERVAL = 2000;

    private final Context context;
    private final View contentView;
    private final ProgressBar memoryBar;
    private final TextView memoryText;
    private final Handler handler = new Handler();
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshMemory();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public SidebarContainerView(Context context, boolean night) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.sidebar_container, null);
        memoryBar = (ProgressBar) contentView.findViewById(R.id.sidebar_memory_bar);
        memoryText = (TextView) contentView.findViewById(R.id.sidebar_memory_text);
        int mode = SiderBarConfigActivity.getSidebarMode(context);
        if (mode == SiderBarConfigActivity.MODE_TRANSLUCENT) {
            contentView.setBackgroundColor(context.getResources().getColor(night
                    ? R.color.sidebar_background_translucent_night : R.color.sidebar_background_translucent));
        } else if (mode == SiderBarConfigActivity.MODE_SOLID) {
            contentView.setBackgroundColor(context.getResources().getColor(night
                    ? R.color.sidebar_background_night : R.color.sidebar_background));
        }
        int textColor = context.getResources().getColor(night ? R.color.sidebar_text_night : R.color.sidebar_text);
        ((TextView) contentView.findViewById(R.id.sidebar_title)).setTextColor(textColor);
        memoryText.setTextColor(textColor);
    }

    public View getContentView() {
        return contentView;
    }

    /** Fills in the panel and keeps the memory figure fresh while it stays open. */
    public void onOpen() {
        handler.removeCallbacks(refreshRunnable);
        refreshRunnable.run();
        initialized = true;
    }

    public void onClose() {
        handler.removeCallbacks(refreshRunnable);
    }

    public void release(Context context) {
        handler.removeCallbacks(refreshRunnable);
    }

    private void refreshMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        int usedPercent = info.totalMem > 0 ? (int) ((info.totalMem - info.availMem) * 100 / info.totalMem) : 0;
        memoryBar.setProgress(usedPercent);
        memoryText.setText(context.getString(R.string.sidebar_memory_used, usedPercent,
                (int) (info.availMem / (1024 * 1024))));
    }
}
