/*
 * Positive button of a swipe-down gesture dialog: it turns Workspace.mSwipeGestureOn on, stores
 * action "1" under pref_guesture_swipe_down, ticks the given checkbox and closes the dialog.
 */
package com.huawei.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;

final class SwipeDownClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final CheckBoxPreference pref_key;
    final Context context;

    SwipeDownClickListener(Context context, CheckBoxPreference checkBoxPreference, MaterialDialog materialDialog) {
        this.context = context;
        pref_key = checkBoxPreference;
        dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        // The static Workspace flag is set directly, before the gesture preference is written.
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(context, "pref_guesture_swipe_down", "1");
        pref_key.setChecked(true);
        dialog.dismiss();
    }
}
