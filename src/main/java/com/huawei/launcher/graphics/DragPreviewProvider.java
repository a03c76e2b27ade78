/*
 * Works out the padding around a drag preview of a view. For a TextView, the padding grows with
 * how far its icon's bounds reach left of and above the origin. Any other view gets a fixed
 * padding of 2.
 */
package com.huawei.launcher.graphics;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.huawei.launcher.PreloadIconDrawable;
import com.huawei.launcher.Workspace;

public class DragPreviewProvider {
    private final Rect mTempRect = new Rect();
    protected final View mView;
    public final int previewPadding;

    public DragPreviewProvider(View view) {
        mView = view;
        if (mView instanceof TextView) {
            Drawable drawable = Workspace.getTextViewIcon((TextView) mView);
            Rect rect = new Rect();
            drawable.copyBounds(rect);
            // Bounds that were never set fall back to the intrinsic size. Bounds that were set are
            // moved to the origin, so only a preload outset can make left and top negative.
            if (rect.width() == 0 || rect.height() == 0) {
                rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else {
                rect.offsetTo(0, 0);
            }
            if (drawable instanceof PreloadIconDrawable) {
                int outset = -((PreloadIconDrawable) drawable).getOutset();
                rect.inset(outset, outset);
            }
            // A negative inset grows the rect, e.g. an outset of 4 gives left = top = -4, so the
            // padding is 2 + 4 + 4 = 10.
            previewPadding = 2 - rect.left - rect.top;
            return;
        }
        previewPadding = 2;
    }
}
