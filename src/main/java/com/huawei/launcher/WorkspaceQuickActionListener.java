/*
 * Carries out the long-press quick-action menu for one workspace or dock item. onActionClick
 * derives a package name when the item is an app, a shortcut or a pending add item, then switches
 * on the action code: 101 opens app details, 102 removes the item, 103 starts uninstall, 104 adds
 * a widget resize frame, 105 edits the item or folder icon, 106 shares the app, 107 opens the
 * gestures dialog, and 108 and 109 open widget settings. Most branches end by reporting a
 * LongClickMenu event whose tag names the action and the desktop or dock container.
 */
package com.huawei.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.http.EventReporter;
import com.huawei.ad.ProFeatureManager;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.AppUtil;
import com.huawei.launcher.widget.HotseatCellLayout;
import com.huawei.launcher.widget.QuickAction$onActionListener;
import com.huawei.widget.clock.ClockSettingActivity;
import com.huawei.widget.freestyle.FreeStyleSettingActivity;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

final class WorkspaceQuickActionListener
  implements QuickAction$onActionListener
{
  /**
   * Workspace whose launcher, drag controller, dock layout and flags the actions read and change.
   */
  final Workspace workspace;
  /**
   * Item the menu was opened for; its class, itemType and container choose the branch and the
   * event tag.
   */
  final ItemInfo info;
  /**
   * On-screen view of the item; folder editing reads its preview_background image or its
   * FolderIcon background.
   */
  final View itemView;

  WorkspaceQuickActionListener(Workspace workspace, ItemInfo info, View itemView)
  {
    this.workspace = workspace;
    this.info = info;
    this.itemView = itemView;
  }

  // A private folder that still holds apps cannot be removed; the user is told so.
  private boolean unRemoveAboutPFolder(ItemInfo itemInfo)
  {
    boolean result = false;
    // Only item type -4 folders are checked; the stored private-folder app list is turned into
    // component names, and any non-null entry counts as an app still inside.
    if (((itemInfo instanceof FolderInfo)) && (itemInfo.itemType == -4))
    {
      Launcher launcher = this.workspace.mLauncher;
      ArrayList componentNames = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(this.workspace.mLauncher));
      boolean hasApps = false;
      for (int i = 0; i < componentNames.size(); i++)
      {
        if (componentNames.get(i) != null)
        {
          hasApps = true;
          break;
        }
      }
      // Returning true makes the remove action skip the whole removal, event included.
      if (hasApps)
      {
        EditModePagedView.showPFolderUnRemoveNotifyDialog(this.workspace.mLauncher);
        result = true;
      }
    }
    return result;
  }

  /**
   * Runs one quick action for info; actionView is the item's view and dragObjectArg the drag
   * object the menu came with. Action codes outside 101 to 109 do nothing.
   */
  @Override
  public final void onActionClick(int action, final View actionView, Object dragObjectArg)
  {
    // dragObjectArg must be a DropTarget$DragObject or null, or this cast throws; actions 108 and
    // 109 also need it to be non-null.
    final DropTarget$DragObject dragObject = (DropTarget$DragObject)dragObjectArg;
    String packageName;
    // Any exception here, such as one from a null componentName, leaves packageName null, which
    // turns actions 101, 103 and 106 into no-ops.
    try
    {
      if ((this.info instanceof AppInfo))
        packageName = ((AppInfo)this.info).componentName.getPackageName();
      else if ((this.info instanceof ShortcutInfo))
        packageName = ((ShortcutInfo)this.info).getPackageName();
      else if ((this.info instanceof PendingAddItemInfo))
        packageName = ((PendingAddItemInfo)this.info).componentName.getPackageName();
      else
        packageName = null;
    }
    catch (Exception e)
    {
      packageName = null;
    }

    switch (action)
    {
    case 101:
      if (packageName != null)
      {
        Launcher launcher = this.workspace.mLauncher;
        Intent detailsIntent = new Intent();
        // Below API 9 the APPLICATION_DETAILS_SETTINGS action does not exist, so the Settings
        // details activity is named directly with the package in two extras; otherwise the package
        // travels as a package: URI.
        if (Build.VERSION.SDK_INT < 9)
        {
          detailsIntent.setAction("android.intent.action.VIEW");
          detailsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"));
          detailsIntent.putExtra("com.android.settings.ApplicationPkgName", packageName);
          detailsIntent.putExtra("pkg", packageName);
        }
        else
        {
          detailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
          Uri packageUri = Uri.fromParts("package", packageName, null);
          detailsIntent.setData(packageUri);
        }
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LauncherUtils.safeStartActivity(launcher, detailsIntent);
        // The desktop container is reported as Desktop and the dock as Dock. Any other container
        // sends no event, here and in the branches below.
        if (this.info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "AppInfo_Desktop");
        else if (this.info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "AppInfo_Dock");
      }
      break;

    case 102:
      // An all-apps shortcut is removed only after the user confirms in a dialog; every other item
      // takes the direct path below.
      if ((this.info instanceof ShortcutInfo) && (this.workspace.mLauncher.isAllAppsShortcutRank((ShortcutInfo)this.info)))
      {
        final MaterialDialog dialog = new MaterialDialog(this.workspace.mLauncher);
        dialog.setTitle(R.string.quick_action_delete_allapp_notice_title);
        TextView messageView = new TextView(this.workspace.mLauncher);
        messageView.setText(this.workspace.getResources().getString(R.string.quick_action_delete_allapp_notice_message));
        messageView.setTextSize(18.0F);
        messageView.setPadding(20, 10, 10, 20);
        // -16777216 is 0xFF000000, opaque black text.
        messageView.setTextColor(-16777216);
        dialog.setContentView(messageView);
        // On confirm the view leaves its cell layout, if it has one, and then the item is removed;
        // unlike the direct path, this does not touch the drag controller or the dock count and
        // sends no event.
        dialog.setPositiveButton(R.string.quick_action_delete_allapp_notice_remove, new View.OnClickListener()
        {
          @Override
          public final void onClick(View view)
          {
            CellLayout parentLayout = WorkspaceQuickActionListener.this.workspace.getParentCellLayoutForView(actionView);
            if (parentLayout != null)
              parentLayout.removeView(actionView);
            LauncherUtils.removeItem(WorkspaceQuickActionListener.this.workspace.mLauncher, dragObject, WorkspaceQuickActionListener.this.info);
            dialog.dismiss();
          }
        });
        dialog.setNegativeButton(R.string.cancel, new View.OnClickListener()
        {
          @Override
          public final void onClick(View view)
          {
            dialog.dismiss();
          }
        }).show();
        // Leaving here skips the direct removal, so the dialog buttons decide what happens.
        break;
      }
      if (!unRemoveAboutPFolder(this.info))
      {
        CellLayout parentLayout = this.workspace.getParentCellLayoutForView(actionView);
        if (parentLayout != null)
          parentLayout.removeView(actionView);
        // A view that was a drop target is unregistered so the drag controller stops offering
        // drops to it.
        if ((actionView instanceof DropTarget))
          this.workspace.mDragController.removeDropTarget((DropTarget)actionView);
        // For a dock item the workspace runs removeCellToHotseat, saves the dock icon count for
        // the current hotseat screen and updates dock locations in the database, with mReduceInfo
        // false for those steps and true afterwards.
        if ((parentLayout instanceof HotseatCellLayout))
        {
          this.workspace.mReduceInfo = false;
          this.workspace.removeCellToHotseat();
          long hotseatScreenId = this.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
          Context context = this.workspace.getContext();
          // The count is countY of the dock layout in landscape and countX otherwise; e.g. a
          // portrait dock whose countX is 5 stores 5.
          int iconCount = this.workspace.mIsLandscape
              ? this.workspace.mHotseatCellLayout.getCountY()
              : this.workspace.mHotseatCellLayout.getCountX();
          SettingData.setDockIconNum(context, hotseatScreenId, iconCount);
          this.workspace.updateDockLocationsInDatabase((HotseatCellLayout)parentLayout);
          this.workspace.mReduceInfo = true;
        }
        // The item is removed whatever its container; only the event depends on where it sat.
        LauncherUtils.removeItem(this.workspace.mLauncher, dragObject, this.info);
        // Item types 2 and -4 are reported as a folder removal whatever their container.
        if ((this.info.itemType != 2) && (this.info.itemType != -4))
        {
          if (this.info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
            EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Remove_Desktop");
          else if (this.info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)
            EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Remove_Dock");
        }
        else
        {
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Remove_Folder");
        }
      }
      break;

    case 103:
      if (packageName != null)
      {
        Launcher launcher = this.workspace.mLauncher;
        // The DELETE intent with a package: URI asks the system to uninstall the app, and the
        // event follows once safeStartActivity returns.
        Uri packageUri = Uri.parse("package:" + packageName);
        LauncherUtils.safeStartActivity(launcher, new Intent("android.intent.action.DELETE", packageUri));
        if (this.info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Uninstall_Dock");
        else if (this.info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Uninstall_Desktop");
      }
      break;

    case 104:
      // Only the two launcher widget host view kinds get a resize frame, each passed the current
      // drop layout; the resize event is sent for any view.
      if ((actionView instanceof LauncherAppWidgetHostView))
        this.workspace.mLauncher.getDragLayer().addResizeFrame((LauncherAppWidgetHostView)actionView, this.workspace.getCurrentDropLayout());
      else if ((actionView instanceof LauncherKKWidgetHostView))
        this.workspace.mLauncher.getDragLayer().addKKWidgetResizeFrame((LauncherKKWidgetHostView)actionView, this.workspace.getCurrentDropLayout());
      EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Resize_Widget");
      break;

    case 105:
      // Types 2 and -4 skip to the folder icon editor below; every other type may open the item
      // editor.
      if ((this.info.itemType != 2) && (this.info.itemType != -4))
      {
        boolean editable = true;
        // editable turns false while the launcher is in APPS_CUSTOMIZE state or for a shortcut
        // whose intent has no component; the instanceof check keeps getIntent from running on
        // other item kinds.
        if ((this.workspace.mLauncher.mState == Launcher$State.APPS_CUSTOMIZE)
            || ((this.info instanceof ShortcutInfo) && (this.info.getIntent().getComponent() == null)))
          editable = false;
        // Only a shortcut with a title opens EditInfoActivity, with its id, title, cached icon and
        // component.
        if ((this.info instanceof ShortcutInfo) && (this.info.title != null))
        {
          ShortcutInfo shortcutInfo = (ShortcutInfo)this.info;
          EditInfoActivity.startActivity(this.workspace.mLauncher, this.info.id, this.info.title.toString(),
              shortcutInfo.getIcon(LauncherAppState.getInstance().getIconCache()),
              ((ShortcutInfo)this.info).intent.getComponent(), editable);
        }
        // A widget whose appWidgetId is 8081 opens SearchStyleActivity; other item kinds open
        // nothing but still send the edit event.
        if ((this.info instanceof LauncherAppWidgetInfo) && (((LauncherAppWidgetInfo)this.info).appWidgetId == 8081))
        {
          Intent searchStyleIntent = new Intent(this.workspace.mLauncher, SearchStyleActivity.class);
          this.workspace.mLauncher.startActivity(searchStyleIntent);
        }
        if (this.info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Edit_Desktop");
        else if (this.info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Edit_Dock");
        break;
      }
      {
        // Item types 2 and -4 are treated as FolderInfo here, so any other class carrying those
        // types would fail this cast.
        FolderInfo folderInfo = (FolderInfo)this.info;
        Bitmap folderBitmap = null;
        // A custom folder icon wins over every preview style.
        if (folderInfo.customIcon)
        {
          folderBitmap = folderInfo.bitmapIcon;
        }
        else if (this.info.itemType == 2)
        {
          if (folderInfo.isMakefolder)
          {
            Drawable previewDrawable;
            // Folder preview style 1 to 5 picks the fan, grid2, grid2x3, grid3 or line drawable;
            // any other value, such as 0, picks the stack drawable.
            switch (SettingData.getFolderPreviewStyle(this.workspace.mLauncher))
            {
            case 1:
              previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
              break;
            case 2:
              previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
              break;
            case 3:
              previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
              break;
            case 4:
              previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
              break;
            case 5:
              previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
              break;
            default:
              previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
              break;
            }
            Bitmap previewBitmap;
            if (previewDrawable != null)
              previewBitmap = ((BitmapDrawable)previewDrawable).getBitmap();
            else
              previewBitmap = null;
            Drawable backgroundDrawable = ((ImageView)this.itemView.findViewById(R.id.preview_background)).getDrawable();
            if (backgroundDrawable != null)
            {
              // Draw the preview style on top of the folder background
              Bitmap backgroundBitmap = ((BitmapDrawable)backgroundDrawable).getBitmap();
              // The result takes the background's size and config, and the style bitmap is placed
              // unscaled at 0,0; e.g. a 64x64 style on a 96x96 background covers only the top-left
              // 64x64, and a larger style is clipped.
              folderBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());
              Canvas canvas = new Canvas(folderBitmap);
              canvas.drawBitmap(backgroundBitmap, new Matrix(), null);
              canvas.drawBitmap(previewBitmap, 0.0F, 0.0F, null);
            }
            else
            {
              folderBitmap = previewBitmap;
            }
          }
          else if ((this.itemView instanceof FolderIcon))
          {
            // When isMakefolder is false the FolderIcon's preview background is used, and it must
            // be a FastBitmapDrawable.
            Drawable folderBackground = ((FolderIcon)this.itemView).getFolderPreviewBackgroundDrawable(this.workspace.mLauncher);
            if (folderBackground != null)
              folderBitmap = ((FastBitmapDrawable)folderBackground).getBitmap();
          }
        }
        else if (this.info.itemType == -4)
        {
          // Item type -4 takes its bitmap straight from the preview_background image view.
          Drawable backgroundDrawable = ((ImageView)this.itemView.findViewById(R.id.preview_background)).getDrawable();
          if (backgroundDrawable != null)
            folderBitmap = ((BitmapDrawable)backgroundDrawable).getBitmap();
        }
        // With no bitmap, or a recycled one, the edit dialog does not open and no event is sent.
        if ((folderBitmap != null) && (!folderBitmap.isRecycled()))
        {
          this.workspace.mLauncher.createEditItemInfo(this.itemView, Launcher$State.WORKSPACE).showEditIconDialog(this.info, folderBitmap);
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Edit_Folder");
        }
      }
      break;

    case 106:
      if (packageName != null)
      {
        // title stays null for a PendingAddItemInfo; it and the package name fill the
        // share_app_content format string in that order.
        Object title = null;
        if ((this.info instanceof AppInfo))
          title = ((AppInfo)this.info).title;
        else if ((this.info instanceof ShortcutInfo))
          title = ((ShortcutInfo)this.info).title;
        Context context = this.workspace.mLauncher;
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_app_title));
        shareIntent.putExtra("android.intent.extra.TEXT", String.format(context.getString(R.string.share_app_content), new Object[] { title, packageName }));
        // The share intent is wrapped in a chooser titled with share_app_via.
        LauncherUtils.safeStartActivity(context, Intent.createChooser(shareIntent, context.getString(R.string.share_app_via)));
        if (this.info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Share_Desktop");
        else if (this.info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Share_Dock");
      }
      break;

    case 107:
      // The gestures dialog opens when the feature is unlocked or showPremiumDialog returns false;
      // the event below is sent in either case.
      if ((ProFeatureManager.isUnlocked(this.workspace.mLauncher, "desktop_item_gesture")) || (!AppUtil.showPremiumDialog(this.workspace.mLauncher, "desktop_item_gesture")))
      {
        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Workspace", "Gestures", this.workspace.mLauncher);
        Launcher launcher = this.workspace.mLauncher;
        ItemInfo gestureItem = this.info;
        // The new DockGesturesInfo is kept on the launcher, replacing any earlier one.
        launcher.dockGesturesInfo = new DockGesturesInfo(launcher, gestureItem);
        launcher.dockGesturesInfo.showDockGesturesDialog();
      }
      if ((this.info.itemType != 2) && (this.info.itemType != -4))
      {
        if (this.info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Gestures_Dock");
        else if (this.info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
          EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Gestures_Desktop");
      }
      else
      {
        EventReporter.reportEventWithType(this.workspace.mLauncher, "LongClickMenu", "Gestures_Folder");
      }
      break;

    case 108:
      {
        // Widget settings read the item from dragObject.dragInfo, not from info; only appWidgetId
        // 8091 opens the free-style settings, given the widget's id narrowed to int.
        LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)dragObject.dragInfo;
        if ((widgetInfo != null) && (widgetInfo.appWidgetId == 8091))
          FreeStyleSettingActivity.startSettings(this.workspace.mLauncher, (int)widgetInfo.id);
        break;
      }

    case 109:
      {
        // Same lookup as above; only appWidgetId 8090 opens the clock settings, passing 102 and
        // false.
        LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)dragObject.dragInfo;
        if ((widgetInfo != null) && (widgetInfo.appWidgetId == 8090))
          ClockSettingActivity.start(this.workspace.mLauncher, 102, false);
        break;
      }

    default:
      break;
    }
  }
}
