/*
 * Alarm callback that shows the folder-creation ring on a stored cell during a drag. It returns
 * any earlier ring to its natural state, replaces the workspace's shared ring animator with one
 * bound to that cell and layout, animates it to the accept state, shows it on the layout, clears
 * the drag outlines and sets drag mode 1.
 */
package com.huawei.launcher;

final class Workspace$FolderCreationAlarmListener
  implements OnAlarmListener
{
  final Workspace workspace;
  CellLayout layout;
  int cellX;
  int cellY;

  public Workspace$FolderCreationAlarmListener(Workspace workspace, CellLayout layout, int cellX, int cellY)
  {
    this.workspace = workspace;
    this.layout = layout;
    this.cellX = cellX;
    this.cellY = cellY;
  }

  @Override
  public final void onAlarm()
  {
    if (this.workspace.mDragFolderRingAnimator != null)
      this.workspace.mDragFolderRingAnimator.animateToNaturalState();
    this.workspace.mDragFolderRingAnimator = new FolderIcon$FolderRingAnimator(this.workspace.mLauncher, null);
    this.workspace.mDragFolderRingAnimator.setCell(this.cellX, this.cellY);
    this.workspace.mDragFolderRingAnimator.setCellLayout(this.layout);
    this.workspace.mDragFolderRingAnimator.animateToAcceptState();
    this.layout.showFolderAccept(this.workspace.mDragFolderRingAnimator);
    this.layout.clearDragOutlines();
    this.workspace.setDragMode(1);
  }
}
