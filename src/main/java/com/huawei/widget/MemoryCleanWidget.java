/*
 * Launcher widget host view with a fast-clean button, used and free memory labels, and a memory
 * progress bar. The constructor inflates the layout and wires the button to CleanClickListener,
 * which runs MemoryCleanTask. The task reads and writes this view's cleaning flag and view fields.
 * Each time the view is attached, it shows current memory figures and saves them to
 * cleanup_widget_pref, where the next cleanup reads its starting point.
 */
package com.huawei.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cleanupwidget.ByteFormatter;
import com.huawei.cleanupwidget.CleanupWidgetHelper;
import com.huawei.launcher.LauncherKKWidgetHostView;
import com.huawei.launcher.data.UserFonts;
import com.pdfteampro.trangyeu.R;

public final class MemoryCleanWidget extends LauncherKKWidgetHostView {
    Context context;
    /**
     * Set true by MemoryCleanTask before it starts and false when it finishes. While true,
     * CleanClickListener starts no second cleanup.
     */
    boolean cleaning = false;
    TextView usedMemText;
    TextView freeMemText;
    ProgressBar progressBar;

    public MemoryCleanWidget(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any exception while inflating or looking up views is swallowed. Fields assigned after
        // the failure stay null, and later code null-checks them.
        try {
            inflater.inflate(R.layout.memory_clean_widget, this);
            View fastCleanView = findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.part_fastclean);

            usedMemText = (TextView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.used_mem);
            freeMemText = (TextView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.last_mem);
            Typeface typeface = UserFonts.getTypefaceFromPref(this.context);

            // The custom font and style apply only when a typeface is stored in preferences;
            // otherwise the layout's font stays.
            if (typeface != null) {
                int style = UserFonts.getTypefaceStyleFromPref(this.context);

                usedMemText.setTypeface(typeface, style);
                freeMemText.setTypeface(typeface, style);
            }
            progressBar = (ProgressBar) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.memory_progress);

            fastCleanView.setOnClickListener(new CleanClickListener(this));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        long totalMem = CleanupWidgetHelper.getTotalMemory();
        long usedMem = totalMem - CleanupWidgetHelper.getAvailableMemory(context);
        String usedMemtext = ByteFormatter.format(usedMem);
        String freeMemText = ByteFormatter.format(CleanupWidgetHelper.getAvailableMemory(context));

        if (usedMemText != null) {
            usedMemText.setText(context.getString(
                                    com.huaweilauncher.nova3e.launchemfortheme.R.string.cleaner_widget_memory_used,
                                    usedMemtext));
        }
        if (this.freeMemText != null) {
            this.freeMemText.setText(context.getString(
                                         com.huaweilauncher.nova3e.launchemfortheme.R.string.cleaner_widget_memory_free,
                                         freeMemText));
        }
        if (progressBar != null) {
            // Fraction of total memory that is not available. For example, 4096 MB total and 1024
            // MB available give 3072 MB, 0.75, and a bar at 75.
            float free = (float) usedMem / (float) totalMem;

            progressBar.setProgress(Math.round(free * 100.0F));
            // Saved only when the bar exists. These keys are MemoryCleanTask's baseline for the
            // countdown and the freed-memory toast.
            SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);

            sp.edit().putLong("RemainMemorySize", usedMem).commit();
            sp.edit().putFloat("progress", free).commit();
        }
        super.onAttachedToWindow();
    }
}
