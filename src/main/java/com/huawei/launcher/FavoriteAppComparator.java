package com.huawei.launcher;

import android.content.Context;

import com.huawei.launcher.data.DrawerSortByFavoriteManager;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The drawer's "most used first" order: the apps used lately (DrawerSortByFavoriteManager), longest
 * use first, then the others, which keep the order they had (the sort is stable).
 */
final class FavoriteAppComparator implements Comparator<ItemInfo> {
    private final HashMap<String, Integer> mRanks = new HashMap<String, Integer>();

    FavoriteAppComparator(Context context) {
        List<DrawerSortByFavoriteManager.SortFavorite> favorites =
                DrawerSortByFavoriteManager.getInstance(context).getSortFavorite();
        for (int i = 0; i < favorites.size(); i++) {
            mRanks.put(favorites.get(i).mPackage, i);
        }
    }

    private int rank(ItemInfo item) {
        Integer rank = item.componentName == null ? null : mRanks.get(item.componentName.getPackageName());
        return rank == null ? Integer.MAX_VALUE : rank;
    }

    @Override
    public int compare(ItemInfo a, ItemInfo b) {
        return Integer.compare(rank(a), rank(b));
    }
}
