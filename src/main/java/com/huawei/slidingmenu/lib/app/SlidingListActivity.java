/*
 * List activity wired to a SlidingMenuHelper the same way as the fragment variant: lifecycle,
 * key-up and lookup calls go to the helper, and content views are registered with it as the above
 * view. Unlike that variant, it builds its own list as the content.
 */
package com.huawei.slidingmenu.lib.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class SlidingListActivity extends ListActivity {
    private SlidingMenuHelper helper;

    public View findViewById(int id)
    {
        View view = super.findViewById(id);
        if (view != null)
            return view;
        return helper.findViewById(id);
    }

    /**
     * The ListView gets android.R.id.list because ListActivity looks its list up by that id. It
     * goes through the overridden setContentView, so the helper registers it, which is why the
     * helper is created first.
     */
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        helper = new SlidingMenuHelper(this);
        helper.onCreate();
        ListView listview = new ListView(this);
        listview.setId(android.R.id.list);
        setContentView(listview);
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

    /**
     * Every content path ends here, so each content view reaches registerAboveContentView after
     * the window holds it.
     */
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        helper.registerAboveContentView(view);
    }
}
