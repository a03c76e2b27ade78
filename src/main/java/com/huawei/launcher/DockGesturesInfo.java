package com.huawei.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.gesture.AppChooserActivity;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The swipe-up and swipe-down gestures of one home-screen item (item menu, action 107): a dialog
 * with both rows; a row opens AppChooserActivity (fling gesture 3 for up, 4 for down), which writes
 * the choice into these fields; the dialog shows again on return (Workspace$10) and OK stores both
 * gestures for the item. Actions are the numbers of GestureActionUtil; an app (6) is kept as
 * "package;class;title;", a shortcut (7) as an intent URI; "null_string" marks none.
 */
public class DockGesturesInfo {
    static final String PREFS = "dock_gestures";

    public int upSpinnerSwitch;
    public int downSpinnerSwitch;
    public String upLauncherApp = "null_string";
    public String downLauncherApp = "null_string";
    public String upShortcutIntent = "null_string";
    public String downShortcutIntent = "null_string";

    private final Launcher mLauncher;
    private final ItemInfo mInfo;
    private CharSequence mUpName;
    private CharSequence mDownName;
    private MaterialDialog mDialog;
    /** The row (3 up, 4 down) whose chooser is open, 0 for none. */
    private int mChoosing;
    private boolean mReshowPending;

    public DockGesturesInfo(Launcher launcher, ItemInfo info) {
        mLauncher = launcher;
        mInfo = info;
        SharedPreferences prefs = prefs(launcher);
        String key = String.valueOf(info.id);
        upSpinnerSwitch = prefs.getInt(key + "_up", 0);
        upLauncherApp = prefs.getString(key + "_up_app", "null_string");
        upShortcutIntent = prefs.getString(key + "_up_shortcut", "null_string");
        mUpName = prefs.getString(key + "_up_name", null);
        downSpinnerSwitch = prefs.getInt(key + "_down", 0);
        downLauncherApp = prefs.getString(key + "_down_app", "null_string");
        downShortcutIntent = prefs.getString(key + "_down_shortcut", "null_string");
        mDownName = prefs.getString(key + "_down_name", null);
        if (mUpName == null) {
            setDockSwipeUpSpinner(upSpinnerSwitch);
        }
        if (mDownName == null) {
            setDockSwipeDownSpinner(downSpinnerSwitch);
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The app of the item the gestures belong to, or null (a folder, a widget). */
    public ComponentName getComponentName() {
        if (mInfo instanceof ShortcutInfo && ((ShortcutInfo) mInfo).intent != null) {
            return ((ShortcutInfo) mInfo).intent.getComponent();
        }
        return mInfo.componentName;
    }

    /** Names the swipe-up choice after its action number. */
    public void setDockSwipeUpSpinner(int action) {
        mUpName = actionName(action);
    }

    public void setDockSwipeUpSpinnerName(CharSequence name) {
        mUpName = name;
    }

    public void setDockSwipeDownSpinner(int action) {
        mDownName = actionName(action);
    }

    public void setDockSwipeDownSpinnerName(CharSequence name) {
        mDownName = name;
    }

    private CharSequence actionName(int action) {
        if (action == 14) {
            return mLauncher.getString(R.string.action_open_cover_widget);
        }
        String[] entries = mLauncher.getResources().getStringArray(R.array.pref_guesture_action_entries);
        return action >= 0 && action < entries.length ? entries[action] : entries[0];
    }

    /** Shows the dialog with the item's gestures. */
    public void showDockGesturesDialog() {
        mDialog = new MaterialDialog(mLauncher);
        mDialog.setTitle(R.string.quick_action_gestures);
        LinearLayout rows = new LinearLayout(mLauncher);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.addView(row(R.string.pref_guesture_swipe_up_title, mUpName, 3));
        rows.addView(row(R.string.pref_guesture_swipe_down_title, mDownName, 4));
        mDialog.setContentView(rows);
        mDialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                mDialog.dismiss();
            }
        });
        mDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private View row(int titleRes, CharSequence value, final int flingGesture) {
        TextView row = new TextView(mLauncher);
        row.setText(mLauncher.getString(titleRes) + ": " + value);
        row.setTextSize(16f);
        row.setPadding(24, 24, 24, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosing = flingGesture;
                mDialog.dismiss();
                AppChooserActivity.showAppChooserAcivity(mLauncher, flingGesture);
            }
        });
        return row;
    }

    /** Back from the chooser: the dialog that was closed for it is due again. */
    public void setRestartDockUporDonw() {
        mReshowPending = mChoosing != 0;
        mChoosing = 0;
    }

    /** Shows the dialog again, with the choice just made, if it was closed for the chooser. */
    public void reShow() {
        if (mReshowPending) {
            mReshowPending = false;
            showDockGesturesDialog();
        }
    }

    private void save() {
        String key = String.valueOf(mInfo.id);
        prefs(mLauncher).edit()
                .putInt(key + "_up", upSpinnerSwitch).putString(key + "_up_app", upLauncherApp)
                .putString(key + "_up_shortcut", upShortcutIntent).putString(key + "_up_name", String.valueOf(mUpName))
                .putInt(key + "_down", downSpinnerSwitch).putString(key + "_down_app", downLauncherApp)
                .putString(key + "_down_shortcut", downShortcutIntent).putString(key + "_down_name", String.valueOf(mDownName))
                .apply();
    }
}
