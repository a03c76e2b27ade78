package com.huawei.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * A list preference whose row can show a colour preview at its right edge (the drawer background
 * style shows the colour it gives). Without a preview colour it is a plain list preference.
 */
public class IconListPreference extends ListPreference {
    private boolean mHasPreview;
    private int mPreviewColor;
    private ImageView mPreview;

    public IconListPreference(Context context) {
        super(context);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the colour the row previews; shown from the next bind or refreshPreviewColor(). */
    public void setmPreviewColor(int color) {
        mHasPreview = true;
        mPreviewColor = color;
    }

    /** Shows the preview colour on the row now. */
    public void refreshPreviewColor() {
        if (mPreview != null) {
            mPreview.setImageDrawable(new ColorDrawable(mPreviewColor));
        }
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame == null) {
            return;
        }
        frame.removeAllViews();
        mPreview = null;
        if (mHasPreview) {
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.icon_list_preference_preview_width);
            mPreview = new ImageView(getContext());
            mPreview.setImageDrawable(new ColorDrawable(mPreviewColor));
            frame.addView(mPreview, new ViewGroup.LayoutParams(size, size));
            frame.setVisibility(View.VISIBLE);
        }
    }
}
