/*
 * Callback for an asynchronous icon load of a suggested app. On success it stores the bitmap in
 * the SuggestAppInfo and, if the target view is a PagedViewIcon, re-applies the info so the new
 * icon is drawn. A failed load does nothing and leaves the current icon.
 */
package com.huawei.launcher;

import android.graphics.Bitmap;
import android.view.View;

import com.image.loader.BitmapLoadCallback;

final class AppsCustomizePagedView$6 implements BitmapLoadCallback {
    final AppsCustomizePagedView this$0;
    final View val$icon;
    final SuggestAppInfo val$info;

    AppsCustomizePagedView$6(AppsCustomizePagedView this$0, SuggestAppInfo suggestAppInfo, View view) {
        this.this$0 = this$0;
        this.val$info = suggestAppInfo;
        this.val$icon = view;
    }

    @Override
    public final void onBitmapFailed() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // The bitmap is stored even when the view is not a PagedViewIcon, so it stays on the info
        // for later binds.
        this.val$info.iconBitmap = bitmap;
        if (this.val$icon instanceof PagedViewIcon) {
            ((PagedViewIcon) this.val$icon).applyFromApplicationInfo(this.val$info, this.this$0);
        }
    }
}
