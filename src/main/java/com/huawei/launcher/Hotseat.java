package com.huawei.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.widget.HotseatCellLayout;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The dock under the desktop pages: one row of cells (one column when its layout is vertical)
 * in the HotseatCellLayout @id/layout.
 */
public class Hotseat extends FrameLayout {
    private HotseatCellLayout mContent;

    public Hotseat(Context context) {
        super(context);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (HotseatCellLayout) findViewById(R.id.layout);
        resetLayout();
    }

    public HotseatCellLayout getCurLayout() {
        return mContent;
    }

    /** Empties the dock and gives it its stored number of cells. */
    public void resetLayout() {
        mContent.getShortcutsAndWidgets().removeAllViews();
        int count = SettingData.getDockIconNum(getContext(), mContent.mHotseatScreenId);
        if (mContent.mVertical) {
            mContent.setGridSize(1, count);
        } else {
            mContent.setGridSize(count, 1);
        }
    }
}
