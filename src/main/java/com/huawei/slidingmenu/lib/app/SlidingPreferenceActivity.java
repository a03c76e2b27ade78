/*
 * Preference activity that routes lifecycle calls, key-up events and view lookups to a
 * SlidingMenuHelper, and registers each content view with it as the above view.
 */
package com.huawei.slidingmenu.lib.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;

public class SlidingPreferenceActivity extends PreferenceActivity {
    private SlidingMenuHelper helper;

    /**
     * Falls back to the helper only when the activity's own hierarchy has no view with this id.
     */
    public View findViewById(int id)
    {
        View view = super.findViewById(id);
        if (view != null)
            return view;
        return helper.findViewById(id);
    }

    /**
     * The helper is built before super.onCreate so that, if the base class sets content or looks
     * up views during its own onCreate, the overrides here find a helper instead of null.
     * helper.onCreate still runs after.
     */
    public void onCreate(Bundle bundle)
    {
        helper = new SlidingMenuHelper(this);
        super.onCreate(bundle);
        helper.onCreate();
    }

    public boolean onKeyUp(int code, KeyEvent event)
    {
        boolean handled = helper.onKeyUp(code);
        if (!handled)
            handled = super.onKeyUp(code, event);
        return handled;
    }

    public void onPostCreate(Bundle bundle)
    {
        super.onPostCreate(bundle);
        helper.onPostCreate(bundle);
    }

    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        helper.onSaveInstanceState(bundle);
    }

    public void setBehindContentView(View view)
    {
        android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(-1, -1);
        helper.setBehindContentView(view);
    }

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
        helper.registerAboveContentView(view);
    }
}
