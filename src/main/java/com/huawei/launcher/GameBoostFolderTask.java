/*
 * Collects, off the UI thread, the paged view's apps that the launcher provider marks as games. It
 * then dismisses the progress dialog and hands the list to the launcher to build a game boost
 * folder.
 */
package com.huawei.launcher;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

final class GameBoostFolderTask
  extends AsyncTask
{
  final EditModePagedView pagedView;
  final ProgressDialog progress;
  
  GameBoostFolderTask(EditModePagedView editModePagedView, ProgressDialog progressDialog)
  {
    pagedView = editModePagedView;
    progress = progressDialog;
  }
  
  @Override
  protected final Object doInBackground(Object[] params)
  {
    LauncherProvider provider = LauncherAppState.getLauncherProvider();
    ArrayList gameApps = new ArrayList();
    // Without a provider, an empty list reaches addGameBoostFolder.
    if (provider == null) {
      return gameApps;
    }
    Iterator iterator = pagedView.mApps.iterator();
    while (iterator.hasNext())
    {
      AppInfo app = (AppInfo)iterator.next();
      // Apps without a component name are skipped.
      if (app.componentName != null && LauncherProvider.isGameApp(app.componentName.getPackageName()))
      {
        gameApps.add(app);
      }
    }
    return gameApps;
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    ArrayList gameApps = (ArrayList)result;
    progress.dismiss();
    pagedView.mLauncher.addGameBoostFolder(gameApps);
  }
}
