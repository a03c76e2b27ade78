package com.huawei.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.widget.freestyle.FreeStyleSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ring style of the free-style widget: 4 to 12 app icons round a circle. It gives ShapeView one cell
 * view per shown app; a tap on a cell starts its app, or opens the app picker for an empty cell (in the
 * settings preview, always the picker).
 *
 * FreeStyleHost's names are read here as its callers use them: setColumnCount sets the widget id,
 * getSelectedIndex and getColumnCount are the fewest and most apps, setSelectedIndex/getCount the shown
 * count, setEditable shows the app names and getCurrentPage is the style code the settings store.
 */
public class FreeStyleWidget implements FreeStyleHost {
    /** 0: the preview in the settings screen; 1: the widget on the home screen. */
    int mType;
    List mItems = new ArrayList();
    Context mContext;
    int widgetId = -1;
    /** Whether the picker writes the settings screen's working copy of the apps. */
    boolean mExtra;
    private int mCount;
    private boolean mShowNames = true;
    private final View.OnClickListener clickListener = new FreeStyleClickListener(this);

    public FreeStyleWidget(Context context) {
        mContext = context;
        mType = context instanceof FreeStyleSettingActivity ? 0 : 1;
        mExtra = mType == 0;
        mCount = getSelectedIndex();
    }

    @Override
    public int getSelectedIndex() {
        return 4;
    }

    @Override
    public int getColumnCount() {
        return 12;
    }

    @Override
    public int getPageCount() {
        return 4;
    }

    @Override
    public int getCurrentPage() {
        return FreeStyleSettings.STYLE_RING;
    }

    @Override
    public void setColumnCount(int id) {
        widgetId = id;
    }

    @Override
    public void setSelectedIndex(int count) {
        mCount = Math.max(getSelectedIndex(), Math.min(getColumnCount(), count));
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public void setEditable(boolean showNames) {
        mShowNames = showNames;
    }

    @Override
    public void setItems(List items) {
        mItems = items != null ? items : new ArrayList();
    }

    /** Loads the widget's saved apps, count and name setting. */
    @Override
    public void refresh() {
        setItems(FreeStyleSettings.getApps(mContext, widgetId, false));
        setSelectedIndex(FreeStyleSettings.getAppCount(mContext, widgetId));
        setEditable(FreeStyleSettings.isShowAppName(mContext, widgetId));
    }

    /** The component of cell i, or null when the cell has no app. */
    final ComponentName getComponent(int index) {
        if (index >= mItems.size() || mItems.get(index) == null) {
            return null;
        }
        Object item = mItems.get(index);
        if (item instanceof ComponentName) {
            return (ComponentName) item;
        }
        return TextUtils.isEmpty(item.toString()) ? null : ComponentName.unflattenFromString(item.toString());
    }

    /** Cell i: the app's icon over its name; its id is the position and its tag the component. */
    @Override
    public View getChildView(int index) {
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setId(index);
        ComponentName component = getComponent(index);
        cell.setTag(component);
        cell.setOnClickListener(clickListener);
        PackageManager pm = mContext.getPackageManager();
        Drawable icon = null;
        CharSequence label = "";
        if (component != null) {
            try {
                icon = pm.getActivityIcon(component);
                label = pm.getActivityInfo(component, 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // the app was removed: the cell shows as empty
            }
        }
        if (icon == null) {
            icon = mContext.getResources().getDrawable(android.R.drawable.ic_input_add);
        }
        ImageView iconView = new ImageView(mContext);
        iconView.setImageDrawable(icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(iconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (mShowNames) {
            TextView name = new TextView(mContext);
            name.setText(label);
            name.setTextColor(Color.WHITE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            name.setSingleLine();
            name.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return cell;
    }

    /** The cell's full size in pixels: a 48dp icon, with room for the name below when names show. */
    @Override
    public Size getSize(int index) {
        float density = mContext.getResources().getDisplayMetrics().density;
        int icon = Math.round(48 * density);
        return new Size(icon, mShowNames ? icon + Math.round(16 * density) : icon);
    }
}
