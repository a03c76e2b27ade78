/*
 * Click handler for the dialog's "got it" button: it passes the dialog to a SettingData call, then
 * finishes the dialog.
 */
package com.huawei.sidebar;

import android.view.View;

import com.huawei.launcher.setting.data.SettingData;

final class GotItClickListener
  implements View.OnClickListener
{
  GotItClickListener(SidebarEverywhereHandleOnclickDialog handleDialog)
  {
      dialog = handleDialog;
  }

  final SidebarEverywhereHandleOnclickDialog dialog;

  public final void onClick(View view)
  {
      // The SettingData call runs before finish so that it still receives a live activity as its
      // context.
      SettingData.setSidebarEverywhereHandleOnclickFirst$1a552341(this.dialog);
      this.dialog.finish();
  }
}
