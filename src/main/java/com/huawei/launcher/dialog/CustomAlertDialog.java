package com.huawei.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * A plain dialog in the material look that shows only the view given to {@link #setView}
 * (e.g. a menu list), without title or buttons.
 */
public class CustomAlertDialog extends Dialog {
    private final FrameLayout mContentFrame;

    public CustomAlertDialog(Context context) {
        super(context, R.style.MaterialDialog);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.material_dialog, null);
        mContentFrame = (FrameLayout) root.findViewById(R.id.md_content);
        setContentView(root);
    }

    /**
     * Shows the view as the dialog's content. It gets wrap-content layout params at once, so
     * the caller can change its size before showing.
     */
    public void setView(View view) {
        mContentFrame.removeAllViews();
        mContentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentFrame.setVisibility(View.VISIBLE);
    }
}
