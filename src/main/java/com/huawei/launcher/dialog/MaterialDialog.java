package com.huawei.launcher.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * A dialog in the material look: a title, a message or any content view, and up to two
 * buttons. The setters return this dialog so that they can be chained. A button given no
 * listener closes the dialog; a button with a listener leaves closing to the listener.
 */
public class MaterialDialog {
    private final Context mContext;
    private final Dialog mDialog;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final FrameLayout mContentFrame;
    private final View mButtonBar;
    private final Button mPositiveButton;
    private final Button mNegativeButton;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.MaterialDialog);
        View root = LayoutInflater.from(mDialog.getContext()).inflate(R.layout.material_dialog, null);
        mTitleView = (TextView) root.findViewById(R.id.md_title);
        mMessageView = (TextView) root.findViewById(R.id.md_message);
        mContentFrame = (FrameLayout) root.findViewById(R.id.md_content);
        mButtonBar = root.findViewById(R.id.md_buttons);
        mPositiveButton = (Button) root.findViewById(R.id.md_positive);
        mNegativeButton = (Button) root.findViewById(R.id.md_negative);
        mDialog.setContentView(root);
        if (!hasActivity(context)) {
            // Without an activity there is no window to attach to: show as an overlay window.
            mDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
    }

    public MaterialDialog setTitle(int titleId) {
        return setTitle(mContext.getText(titleId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        setText(mTitleView, title);
        return this;
    }

    public MaterialDialog setMessage(int messageId) {
        return setMessage(mContext.getText(messageId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        setText(mMessageView, message);
        return this;
    }

    public MaterialDialog setPositiveButton(int textId, View.OnClickListener listener) {
        return setPositiveButton(mContext.getText(textId), listener);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setButton(mPositiveButton, text, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int textId, View.OnClickListener listener) {
        setButton(mNegativeButton, mContext.getText(textId), listener);
        return this;
    }

    /** Puts the view between the message and the buttons. */
    public MaterialDialog setContentView(View view) {
        mContentFrame.removeAllViews();
        mContentFrame.addView(view);
        mContentFrame.setVisibility(View.VISIBLE);
        return this;
    }

    /** Makes the view the whole dialog, in place of the title, message and buttons. */
    public MaterialDialog setView(View view) {
        mDialog.setContentView(view);
        return this;
    }

    /** The listener is handed this dialog's window as its DialogInterface. */
    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public MaterialDialog setMaterialDialogTitleColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    /** The smaller title size used above lists. */
    public MaterialDialog setMaterialDialogTitleSize() {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.material_dialog_list_title_size));
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setButton(Button button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        mButtonBar.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    mDialog.dismiss();
                }
            }
        });
    }

    private static boolean hasActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
