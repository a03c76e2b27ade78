/*
 * Applies settings-screen seek bar moves to the live preview; nothing is saved until OK.
 */
package com.huawei.widget.freestyle;

import android.widget.SeekBar;

import com.huaweilauncher.nova3e.launchemfortheme.R;

final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FreeStyleSettingActivity activity;

    SettingSeekBarListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        activity = freeStyleSettingActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.application_count:
                // Each count step adds a page of apps. For example, a column count of 12, selected
                // index of 4 and page count of 4 give pageApps 2, so progress 3 sets the index to
                // 4 + 6 = 10.
                int pageApps = (activity.widgetStyle.getColumnCount() - activity.widgetStyle.getSelectedIndex())
                        / activity.widgetStyle.getPageCount();
                activity.widgetStyle.setSelectedIndex(activity.widgetStyle.getSelectedIndex() + pageApps * progress);
                activity.shapeView.update();
                activity.shapeView.invalidate();
                break;
            case R.id.widget_size:
                // Progress 0 to 70 maps to a scale of 0.30 to 1.00.
                activity.widgetScale = (progress + 30) / 100F;
                activity.updateShape();
                activity.shapeView.invalidate();
                break;
            case R.id.column_size:
                // The column and row bars have a maximum of 2, so the span runs from 2 to 4 cells.
                activity.applyWidth(progress + 2);
                break;
            case R.id.row_size:
                activity.applyHeight(progress + 2);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
