/*
 * Shows memory use inflated from a layout: a percentage, a progress bar and a used/total size
 * line. Callers first call loadMemoryInfo, which reads both figures from CleanupWidgetHelper into
 * two fields, and then refreshProgress, which turns those fields into text and bar progress. If
 * refreshProgress runs before any load, both fields are still 0 and the percentage reads 0 %. The
 * colour setters and getLabelView let the host restyle the child views after construction.
 */
package com.huaweilauncher.nova3e.launchemfortheme.side.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cleanupwidget.ByteFormatter;
import com.huawei.cleanupwidget.CleanupWidgetHelper;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The memory bar: a label, the share of memory in use (primary colour), a bar, and the used and
 * total sizes (secondary colour). loadMemoryInfo reads the figures; refreshProgress shows them.
 */
public class CleanupToolView extends LinearLayout {
    private final TextView labelView;
    private final TextView percentView;
    private final ProgressBar progressBar;
    private final TextView sizeView;
    private long totalMemory;
    private long usedMemory;

    public CleanupToolView(Context context) {
        this(context, null);
    }

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this view makes the layout's views its children, so the lookups below
        // must run after this call and find the four ids there.
        inflate(context, R.layout.cleanup_tool_view, this);
        labelView = (TextView) findViewById(R.id.cleanup_tool_label);
        percentView = (TextView) findViewById(R.id.cleanup_tool_percent);
        progressBar = (ProgressBar) findViewById(R.id.cleanup_tool_progress);
        sizeView = (TextView) findViewById(R.id.cleanup_tool_size);
    }

    public TextView getLabelView() {
        return labelView;
    }

    public void setPrimaryColor(int color) {
        percentView.setTextColor(color);
    }

    public void setSecondaryColor(int color) {
        labelView.setTextColor(color);
        sizeView.setTextColor(color);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    public void loadMemoryInfo() {
        totalMemory = CleanupWidgetHelper.getTotalMemory();
        usedMemory = CleanupWidgetHelper.getUsedMemory(getContext());
    }

    /** Shows the figures loadMemoryInfo read; 0 % when the total is unknown. */
    public void refreshProgress() {
        // Multiplying before dividing keeps integer precision, and the division truncates. For
        // example, used 3000 of 4000 gives 300000 / 4000 = 75, while used 2999 gives 299900 / 4000
        // = 74. A total of 0 or less skips the division entirely.
        int percent = totalMemory > 0 ? (int) (usedMemory * 100 / totalMemory) : 0;
        percentView.setText(percent + "%");
        progressBar.setProgress(percent);
        // The size line is built from the same two fields as the percentage, so it matches the
        // last load and not the current memory.
        sizeView.setText(ByteFormatter.format(usedMemory) + " / " + ByteFormatter.format(totalMemory));
    }
}
