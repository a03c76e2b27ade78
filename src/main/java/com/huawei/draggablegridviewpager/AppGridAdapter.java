/*
 * Backs the pager with the activity's allApps list, read from the activity on every call, so
 * changes made here and by the activity are both what the pager sees. Each item becomes a TextView
 * with a 48 dp icon above a single-line title. Its tag holds the AppInfo.
 */
package com.huawei.draggablegridviewpager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.launcher.AppInfo;

import java.util.ArrayList;

/**
 * The apps of the custom-order screen (the activity's allApps, in their current order), each shown
 * as its icon above its name.
 */
public class AppGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final DraggableGridViewPagerTestActivity mActivity;
    /**
     * Starts true; while it is false, edits change the list silently and the caller must call
     * notifyDataSetChanged itself.
     */
    private boolean mNotifyOnChange = true;

    public AppGridAdapter(Context context, DraggableGridViewPagerTestActivity activity) {
        mContext = context;
        mActivity = activity;
    }

    private ArrayList apps() {
        return mActivity.allApps;
    }

    @Override
    public int getCount() {
        return apps().size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    public AppInfo getApp(int position) {
        return (AppInfo) apps().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an app's id changes when it moves.
        return position;
    }

    /** Puts the app at position; the pager is told at once unless notifying is off. */
    public void insertApp(AppInfo app, int position) {
        // Apps at and after position shift up by one; position may equal the size to append, and a
        // larger one throws.
        apps().add(position, app);
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void removeApp(AppInfo app) {
        // Removes the first entry equal to app; if there is none, the list stays the same but the
        // pager is still notified.
        apps().remove(app);
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /** Whether insertApp and removeApp tell the pager; notifyDataSetChanged turns it back on. */
    public void setNotifyOnChange(boolean notify) {
        mNotifyOnChange = notify;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Reset after notifying, so one refresh ends a batch of silent edits.
        mNotifyOnChange = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The pager passes null, so a new view is made for each item there.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        AppInfo app = getApp(position);
        // Apps without a bitmap fall back to the activity's default icon, which may itself be
        // null.
        Drawable icon = app.iconBitmap != null ? new BitmapDrawable(mContext.getResources(), app.iconBitmap) : mActivity.defaultIcon;
        // 48 dp in pixels, for example 144 at density 3.
        int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        if (icon != null) {
            // Where a constant state exists, each view gets its own drawable to size instead of
            // sharing one instance, such as the default icon, with other views.
            icon = icon.getConstantState() != null ? icon.getConstantState().newDrawable().mutate() : icon;
            icon.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawables(null, icon, null, null);
        view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        view.setSingleLine(true);
        view.setText(app.title);
        // Code that holds only the view can find its app through the tag.
        view.setTag(app);
        return view;
    }
}
