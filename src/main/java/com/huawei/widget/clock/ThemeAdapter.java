package com.huawei.widget.clock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

public final class ThemeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ThemeItem> items;
    private LayoutInflater themeInflater;

    public ThemeAdapter(LayoutInflater inflater, List<ThemeItem> rawItems, LayoutInflater themeInflater) {
        this.items = rawItems;
        this.inflater = inflater;
        this.themeInflater = themeInflater;
    }

    /**
     * Resets each item, clears the shared list and drops it; afterwards getCount reports 0.
     */
    public final void release() {
        this.inflater = null;
        this.themeInflater = null;
        if (this.items != null) {
            for (ThemeItem item : this.items) {
                item.key = null;
                item.layoutRes = 0;
                item.selected = false;
                item.view = null;
                item.fromThemeContext = false;
            }
            this.items.clear();
            this.items = null;
        }
    }

    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        // A recycled row tagged with the "more" key had its background changed, so it is not
        // reused; a fresh row is inflated.
        if (rootView == null || "kk_clock_theme_key_default_more".equals(rootView.getTag())) {
            rootView = this.inflater.inflate(R.layout.clock_theme_list_item, parent, false);
        }
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.kk_clock_info);
        // Removes whatever the recycled row showed before.
        frameLayout.removeAllViews();
        ThemeItem item = (ThemeItem) this.items.get(position);
        if (item.view != null) {
            // A view can have only one parent, so the item view is detached from the row that last
            // showed it before it is added here.
            ViewGroup holder = (ViewGroup) item.view.getParent();
            if (holder != null) {
                holder.removeView(item.view);
            }
            frameLayout.addView(item.view);
        } else if (item.fromThemeContext) {
            frameLayout.addView(this.themeInflater.inflate(item.layoutRes, null));
        } else {
            frameLayout.addView(this.inflater.inflate(item.layoutRes, null));
        }
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
            rootView.findViewById(R.id.kk_clock_info_view).setBackgroundResource(R.drawable.switcher_clock_more_selector);
        }
        // The tag lets a later call tell whether this row was the "more" row.
        rootView.setTag(item.key);
        ImageView selectedView = (ImageView) rootView.findViewById(R.id.kk_clock_apply_icon);
        // Only the selected item shows the apply icon.
        if (item.selected) {
            selectedView.setVisibility(View.VISIBLE);
            selectedView.setImageResource(R.drawable.theme_apply_icon);
        } else {
            selectedView.setVisibility(View.GONE);
        }
        return rootView;
    }
}
