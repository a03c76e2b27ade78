package com.huawei.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.slidingmenu.lib.SlidingMenu;

/**
 * Gives an activity a sliding menu: the behind view is set on the menu at once, and in
 * onPostCreate the menu takes the place of the activity's content view in the window, with that
 * content view as the part that slides.
 */
public class SlidingMenuHelper {
    private static final String KEY_MENU_OPEN = "SlidingMenuHelper.open";

    private final Activity activity;
    SlidingMenu slidingMenu;
    private View aboveView;

    public SlidingMenuHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        slidingMenu = new SlidingMenu(activity);
    }

    /**
     * Puts the menu in the window around the content view, then restores whether the menu was
     * open once the window has taken it.
     */
    public void onPostCreate(Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) aboveView.getParent();
        ViewGroup.LayoutParams params = aboveView.getLayoutParams();
        parent.removeView(aboveView);
        slidingMenu.setContent(aboveView);
        parent.addView(slidingMenu, params);
        boolean open = savedInstanceState != null && savedInstanceState.getBoolean(KEY_MENU_OPEN);
        slidingMenu.post(new SlidingMenuRunnable(this, open, false));
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_MENU_OPEN, slidingMenu.isMenuShowing());
    }

    /** Finds views in the menu before it is in the window. */
    public View findViewById(int id) {
        return slidingMenu == null ? null : slidingMenu.findViewById(id);
    }

    /** The back key closes an open menu. */
    public boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    /** Remembers the view the activity shows as its content; it becomes the sliding part. */
    public void registerAboveContentView(View view) {
        aboveView = view;
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
