package com.huawei.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tile of the edit pane: the preview of an item above its name; the item is the tile's tag. */
public class PagedViewWidget extends LinearLayout {
    private final ImageView mPreview;
    private final TextView mTitle;

    public PagedViewWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setTextColor(0xffffffff);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void applyFromItem(Object item, CharSequence title) {
        setTag(item);
        mTitle.setText(title);
    }

    void applyPreview(Bitmap preview) {
        mPreview.setImageBitmap(preview);
    }

    /** The room the preview has on the tile, once laid out. */
    public int[] getPreviewSize() {
        return new int[] {mPreview.getWidth(), mPreview.getHeight()};
    }
}
