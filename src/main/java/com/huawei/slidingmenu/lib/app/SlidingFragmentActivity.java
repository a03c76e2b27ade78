/*
 * Fragment activity that pairs its window with a SlidingMenuHelper created in onCreate, and
 * forwards lifecycle calls, key-up events and view lookups to it. Content set through any
 * setContentView overload is registered with the helper as the above view, and
 * setBehindContentView passes the menu view on. The helper must exist before any other override
 * runs, because none of them checks it for null.
 */
package com.huawei.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenuHelper mHelper;

    /**
     * Ids missing from the activity's own hierarchy are looked up through the helper, so views it
     * holds can be found the same way.
     */
    public View findViewById(int id)
    {
        View view = super.findViewById(id);
        if (view != null)
            return view;
        return mHelper.findViewById(id);
    }

    public final SlidingMenu getSlidingMenu()
    {
        return mHelper.getSlidingMenu();
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        mHelper = new SlidingMenuHelper(this);
        mHelper.onCreate();
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The helper gets the key first; the default handling runs only when it returns false.
     */
    public boolean onKeyUp(int code, KeyEvent event)
    {
        boolean handled = mHelper.onKeyUp(code);
        if (!handled)
            handled = super.onKeyUp(code, event);
        return handled;
    }

    public void onPostCreate(Bundle bundle)
    {
        super.onPostCreate(bundle);
        mHelper.onPostCreate(bundle);
    }

    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        mHelper.onSaveInstanceState(bundle);
    }

    public void setBehindContentView(View view)
    {
        android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(-1, -1);
        mHelper.setBehindContentView(view);
    }

    /**
     * The layout is inflated with no parent, then given MATCH_PARENT (-1) for both sides by the
     * one-argument overload.
     */
    public void setContentView(int i)
    {
        setContentView(getLayoutInflater().inflate(i, null));
    }

    public void setContentView(View view)
    {
        setContentView(view, new android.view.ViewGroup.LayoutParams(-1, -1));
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        mHelper.registerAboveContentView(view);
    }
}
