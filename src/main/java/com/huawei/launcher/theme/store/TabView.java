/*
 * Gives tab pages a FrameLayout base with update, setApply and activity-style lifecycle hooks.
 * Every hook here is empty, so a subclass overrides only the ones it needs and the rest do
 * nothing.
 */
package com.huawei.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TabView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void update() {
    }

    public void setApply(String name) {
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onStart() {
    }

    // public: View has a hidden public onActivityResult of the same signature
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onDestroy() {
    }
}
