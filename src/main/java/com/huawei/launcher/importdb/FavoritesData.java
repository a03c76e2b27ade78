/*
 * Holds one favorites row that setupFavoritesData reads and adjusts and that moveData later
 * inserts locally; mScreen holds either a screen number or, for hotseat rows, a hotseat rank.
 */
package com.huawei.launcher.importdb;

final class FavoritesData {
    public int mCellX;

    public int mCellY;

    public int mContainer;

    public byte[] mIcon;

    public String mIconPackage;

    public String mIconResource;

    public int mIconType;

    public long mId;

    public String mIntent;

    public int mItemType;

    public int mScreen;

    public int mSpanX;

    public int mSpanY;

    public String mTitle;

    final ImportManager manager;

    FavoritesData(ImportManager importManager) {
        manager = importManager;
    }
}
