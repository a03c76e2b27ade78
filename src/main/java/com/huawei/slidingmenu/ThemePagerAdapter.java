/*
 * Pages a fixed list of prebuilt views. Each item is both the page view and the key object
 * returned to the pager, which is why isViewFromObject compares by identity. Pages are attached in
 * instantiateItem and detached in destroyItem by position, and each page's title comes from its
 * view's type. The adapter saves and restores no pager state.
 */
package com.huawei.slidingmenu;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.launcher.theme.store.ThemeInstalledView;
import com.huawei.launcher.theme.store.ThemeOnlineView;
import com.huawei.launcher.theme.store.WallpaperLocalView;
import com.huawei.launcher.theme.store.WallpaperOnLineView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter responsible for filling view pager
 */
public final class ThemePagerAdapter extends PagerAdapter {
    List items = new ArrayList();

    /**
     * Stores the caller's list reference, replacing the initial empty list, so changes the caller
     * makes to that list show up in getCount and in the pages.
     */
    public ThemePagerAdapter(ArrayList items) {
        this.items = items;
    }

    /**
     * Removes the view found at this position in the list, not the passed object, so the list must
     * still hold the same view at that index.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) items.get(position));
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {

        View view = (View) items.get(position);

        // Online theme and online wallpaper views share one tab title, and installed theme and
        // local wallpaper views share another; any other view gets the literal fallback.
        if (view instanceof ThemeOnlineView || view instanceof WallpaperOnLineView) {
            return view.getResources().getString(R.string.theme_online_tab_name);
        }
        if (view instanceof ThemeInstalledView || view instanceof WallpaperLocalView) {
            return view.getResources().getString(R.string.theme_installed_tab_name);
        }
        return "OOPS";
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) items.get(position));
        return items.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        // NO-OP
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View container) {
        // NO-OP
    }
}
