package com.huawei.launcher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The popup menu of a home-screen item: a row of entries (icon over title) shown next to the item.
 * Each entry's view id is its action code; picking one closes the menu and tells the listener.
 */
public class QuickAction extends PopupWindow implements View.OnClickListener {
    private final Context mContext;
    private final LinearLayout mActions;
    private QuickAction$onActionListener mListener;
    private View mAnchor;
    private Object mDragObject;

    public QuickAction(Context context) {
        super(context);
        mContext = context;
        mActions = new LinearLayout(context);
        mActions.setOrientation(LinearLayout.HORIZONTAL);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setBackgroundColor(0xee303030);
        scroller.addView(mActions);
        setContentView(scroller);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // a touch outside closes the menu and goes on to the home screen
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /** Adds an entry with this action code, icon and title. */
    public void addActionItem(int action, int iconRes, int titleRes) {
        TextView item = new TextView(mContext);
        item.setId(action);
        item.setText(titleRes);
        item.setTextColor(0xffffffff);
        item.setTextSize(12f);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(this);
        mActions.addView(item);
    }

    public void setOnActionListener(QuickAction$onActionListener listener) {
        mListener = listener;
    }

    /** Shows the menu above the anchor (below it when there is no room above). */
    public void show(View anchor, Object dragObject) {
        mAnchor = anchor;
        mDragObject = dragObject;
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = getContentView().getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        if (loc[1] >= height) {
            showAsDropDown(anchor, 0, -anchor.getHeight() - height);
        } else {
            showAsDropDown(anchor);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener != null) {
            mListener.onActionClick(v.getId(), mAnchor, mDragObject);
        }
    }
}
