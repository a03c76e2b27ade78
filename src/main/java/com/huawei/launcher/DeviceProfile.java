package com.huawei.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The grid sizes of this device: desktop rows and columns (from the settings), drawer grids for
 * both orientations, and the size of one icon cell (icon plus its one-line label).
 */
public class DeviceProfile {
    public float numRows;
    public float numColumns;
    public int folderNumColumns;
    /** Drawer columns in the current orientation. */
    public int allAppsNumCols;
    public int allAppsPortraitGridNumRows;
    public int allAppsPortraitGridNumCols;
    public int allAppsLandscapeGridNumRows;
    public int allAppsLandscapeGridNumCols;
    public int iconSizePx;
    /** An icon cell: the icon's width, and the icon with its label's height. */
    public int cellWidthPx;
    public int cellHeightPx;
    /** Margin kept free along the screen edges. */
    public int edgeMarginPx;

    public DeviceProfile(Context context) {
        Resources res = context.getResources();
        numRows = SettingData.getDesktopGridRow(context);
        numColumns = SettingData.getDesktopGridColumn(context);
        folderNumColumns = res.getInteger(R.integer.folder_max_columns);
        allAppsPortraitGridNumRows = SettingData.getDrawerGridRow(context);
        allAppsPortraitGridNumCols = SettingData.getDrawerGridColumn(context);
        allAppsLandscapeGridNumRows = SettingData.getDrawerLandscapeGridRow(context);
        allAppsLandscapeGridNumCols = SettingData.getDrawerLandscapeGridColumn(context);
        boolean landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        allAppsNumCols = landscape ? allAppsLandscapeGridNumCols : allAppsPortraitGridNumCols;

        iconSizePx = res.getDimensionPixelSize(R.dimen.desktop_icon_size);
        Paint paint = new Paint();
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.icon_label_text_size));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int labelHeight = (int) Math.ceil(fm.bottom - fm.top);
        cellWidthPx = iconSizePx;
        cellHeightPx = iconSizePx + res.getDimensionPixelSize(R.dimen.icon_drawable_padding) + labelHeight;
        edgeMarginPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
    }

    /** The width of one of countX cells sharing width. */
    public static int calculateCellWidth(int width, int countX) {
        return width / countX;
    }

    /** The height of one of countY cells sharing height. */
    public static int calculateCellHeight(int height, int countY) {
        return height / countY;
    }
}
