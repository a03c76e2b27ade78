package com.huawei.launcher;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds the list for the game boost folder off the main thread, then closes the progress dialog
 * and passes the list to the launcher.
 */
final class GameBoostFolderTask
  extends AsyncTask
{
  final EditModePagedView pagedView;
  final ProgressDialog progress;
  
  GameBoostFolderTask(EditModePagedView paramEditModePagedView, ProgressDialog paramProgressDialog)
  {
    pagedView = paramEditModePagedView;
    progress = paramProgressDialog;
  }
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    LauncherProvider localLauncherProvider = LauncherAppState.getLauncherProvider();
    ArrayList localArrayList = new ArrayList();
    // With no provider an empty list is returned, so the dialog still closes and the launcher
    // still gets a list.
    if (localLauncherProvider == null) {
      return localArrayList;
    }
    Iterator localIterator = pagedView.mApps.iterator();
    while (localIterator.hasNext())
    {
      AppInfo localAppInfo = (AppInfo)localIterator.next();
      if (localAppInfo.componentName != null && LauncherProvider.isGameApp(localAppInfo.componentName.getPackageName()))
      {
        localArrayList.add(localAppInfo);
      }
    }
    return localArrayList;
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    // onPostExecute runs on the main thread, so the dialog can be dismissed here.
    progress.dismiss();
    pagedView.mLauncher.addGameBoostFolder(localArrayList);
  }
}
