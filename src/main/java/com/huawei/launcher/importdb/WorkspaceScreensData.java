/*
 * Holds one screen's id and rank, filled by either screens setup method and inserted by moveData.
 */
package com.huawei.launcher.importdb;

final class WorkspaceScreensData {
    public int mRank;

    public long mScreenId;

    final ImportManager manager;

    WorkspaceScreensData(ImportManager importManager) {
        manager = importManager;
    }
}
