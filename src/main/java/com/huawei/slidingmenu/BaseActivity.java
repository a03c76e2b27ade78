/*
 * Hosts a sliding side menu whose behaviour depends on a stored setting. onCreate reads that
 * setting into the static isSideBar flag. When it is on, a SidebarFragment is placed behind the
 * content and kept in mFrag, and the open, close and slide listeners attached here read mFrag to
 * reach the sidebar view. When it is off, mFrag stays null, so those listeners do nothing, and
 * sliding is disabled. A receiver for the exit-launcher broadcast is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.huawei.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.slidingmenu.lib.SlidingMenu;
import com.huawei.slidingmenu.lib.app.SlidingFragmentActivity;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class BaseActivity extends SlidingFragmentActivity {
    /**
     * Public and static, so it holds the value read by the most recent onCreate of any instance,
     * not a per-activity setting.
     */
    public static boolean isSideBar = false;

    private int mTitleRes;
    protected Fragment mFrag;
    protected BroadcastReceiver mExitBroadcastReceiver;

    /**
     * The title resource id is only stored here; setTitle applies it in onCreate.
     */
    public BaseActivity(int titleRes) {
        mTitleRes = titleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(mTitleRes);
        // set the Behind View
        setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null));

        isSideBar = SettingData.getDesktopEnableSideBar(this);
        if (isSideBar) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            mFrag = new SidebarFragment();
            // Using replace rather than add removes any fragment already in menu_frame, so the
            // frame ends up holding just this sidebar fragment.
            t.replace(R.id.menu_frame, mFrag);
            t.commit();
        }

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        if (isSideBar) {
            sm.setTouchModeAbove(1);
            sm.setTouchMarginWidth(getResources().getDimensionPixelSize(R.dimen.sidebar_touch_margin));
            if (TextUtils.equals(SettingData.getSidebarStyle(this), "not full screen")) {
                sm.setBehindOffset(R.dimen.sidebar_behind_offset, 0);
            }
            sm.setSlidingEnabled(true);
        } else {
            Point size = new Point();
            Display display = this.getWindowManager().getDefaultDisplay();
            // With no default display the behind offset is left unchanged.
            if (display != null) {
                // getRealSize reports the full display size including system decoration areas; if
                // that call raises an Error, getSize is used instead.
                try {
                    display.getRealSize(size);
                } catch (Error e) {
                    display.getSize(size);
                }
                display.getMetrics(new DisplayMetrics());
                sm.setBehindOffset(0, size.x);
            }
            sm.setTouchModeBehind(2);
            sm.setSlidingEnabled(false);
        }

        sm.setFadeDegree(1.1f);
        // Each listener keeps a reference to this activity and reads mFrag when its event fires,
        // so they work only once the sidebar fragment was created above.
        sm.setOnOpenedListener(new SidebarOpenListener(this));
        sm.setOnClosedListener(new SidebarCloseListener(this));
        sm.setOnSlideListener(new SidebarSlideListener(this));
        setDesktopColorWallpaper();
        mExitBroadcastReceiver = new ExitLauncherReceiver(BaseActivity.this);
        // Registered on every onCreate; onDestroy undoes it.
        registerReceiver(mExitBroadcastReceiver,
                new IntentFilter("com.huawei.launcher.broadcast.action_exit_launcher"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check together with the reset below makes a repeated onDestroy skip
        // unregistering, and an exception from unregisterReceiver, such as for a receiver that is
        // not registered, is ignored.
        if (mExitBroadcastReceiver != null) {
            try {
                unregisterReceiver(mExitBroadcastReceiver);
            } catch (Exception e) {
                // NO-OP
            }
            mExitBroadcastReceiver = null;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getSlidingMenu().isMenuShowing()) {

            // handle recommend view if it shows.
            SlidingMenu sliding = getSlidingMenu();
            if (sliding != null) {
                View fbRecommend = sliding.findViewById(R.id.fb_recommend_parent);
                if (fbRecommend != null && false) {
                    ViewParent parent = fbRecommend.getParent();
                    if (parent != null && !(parent instanceof RecyclerView)) {
                        ((ViewGroup) parent).removeView(fbRecommend);
                        return true;
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reads the stored color on each call and applies it to the whole sliding menu, so calling it
     * again re-applies a changed setting.
     */
    public final void setDesktopColorWallpaper() {
        // check to set bg for sliding
        int kk = SettingData.getDesktopKKColorWallpaper(this);
        getSlidingMenu().setBackgroundColor(kk);
    }
}
