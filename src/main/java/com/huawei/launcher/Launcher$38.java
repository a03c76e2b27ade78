/*
 * Broadcast receiver that tracks whether the user is present from screen-off and user-present
 * broadcasts, calling updateRunning after each change. On screen off it also clears resize frames
 * and may return to the workspace without animation. It resets the desktop-lock setting and its
 * dialog flag when the desktop is locked, and refreshes the favourite-sorted drawer when that mode
 * is on. It then calls Launcher.access$4000. Any other action is ignored.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.launcher.data.DrawerSortByFavoriteManager;
import com.huawei.launcher.setting.data.SettingData;

final class Launcher$38 extends BroadcastReceiver {
  final /* synthetic */ Launcher this$0;
  
  Launcher$38(final Launcher this$0) {
    this.this$0 = this$0;
  }
  
  public final void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();
    // The comparison starts from the constant, so a null action matches neither branch instead of
    // throwing.
    if ("android.intent.action.SCREEN_OFF".equals(action)) {
      this.this$0.mUserPresent = false;
      this.this$0.mDragLayer.clearAllResizeFrames();
      this.this$0.updateRunning();
      // Returns to the workspace only when mPendingAddInfo.container is NO_ID and both views exist.
      if (this.this$0.mAppsCustomizeTabHost != null && this.this$0.mWorkspace != null && this.this$0.mPendingAddInfo.container == ItemInfo.NO_ID) {
        this.this$0.showWorkspace(false);
      }
      if (SettingData.getDesktopLockDesktop(this.this$0)) {
        SettingData.setDesktopUnLockDesktop(this.this$0, false);
        this.this$0.isAlreadyOpenLockDialog[0] = false;
      }
      if (this.this$0.isSortFavorite) {
        DrawerSortByFavoriteManager.getInstance(this.this$0).checkIfNeedRefreshDrawerList();
      }
      Launcher.access$4000(this.this$0, this.this$0);
      return;
    }
    if ("android.intent.action.USER_PRESENT".equals(action)) {
      this.this$0.mUserPresent = true;
      this.this$0.updateRunning();
    }
  }
}
