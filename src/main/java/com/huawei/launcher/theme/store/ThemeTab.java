/*
 * Lays out tab items in a horizontal row, each sized to half the display width and wired to a
 * click listener. setCurrentTab marks only the child at the given index as selected.
 */
package com.huawei.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class ThemeTab extends LinearLayout
{
    private Context mContext;
    
    public ThemeTab(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
    }
    
    public ThemeTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        setOrientation(HORIZONTAL);
    }
    
    public final void addTab(int index, String strID, View.OnClickListener clickListener) {
        ThemeTabItem tab = new ThemeTabItem(mContext, index, strID);
        tab.setOnClickListener(clickListener);
        // Each tab takes half the display width and wraps its height (-2), so two tabs fill the
        // row exactly.
        int deviceWidth = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        addView(tab, new LinearLayout.LayoutParams(deviceWidth / 2, -2));
    }
    
    /**
     * Every child is set explicitly, so the previously selected tab is cleared; an index outside
     * the range leaves all tabs unselected.
     */
    public final void setCurrentTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == index) {
                view.setSelected(true);
            }else {
                view.setSelected(false);
            }
        }
    }
}
