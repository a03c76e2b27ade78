/*
 * On click, sets KEY_EVER_INTRO_GAMEBOOST_FOLDER to true in the given preferences and dismisses
 * the intro dialog; the clicked view itself is ignored.
 */
package com.huawei.launcher;

import android.content.SharedPreferences;
import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;

final class GameBoostIntroDismissListener
  implements View.OnClickListener
{
  final EditModePagedView pagedView;
  final SharedPreferences sp;
  final MaterialDialog dialog;
  
  GameBoostIntroDismissListener(EditModePagedView editModePagedView, SharedPreferences preferences, MaterialDialog materialDialog)
  {
    pagedView = editModePagedView;
    sp = preferences;
    dialog = materialDialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // commit writes synchronously, so the flag is stored before the dialog closes.
    sp.edit().putBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", true).commit();
    dialog.dismiss();
  }
}
