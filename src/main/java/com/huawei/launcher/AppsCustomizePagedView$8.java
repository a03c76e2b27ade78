/*
 * Click listener with an empty onClick, so clicks routed to it have no effect.
 */
package com.huawei.launcher;

import android.view.View;

final class AppsCustomizePagedView$8 implements View.OnClickListener {
    AppsCustomizePagedView this$0;

    @Override
    public final void onClick(View v) {
    }
}
