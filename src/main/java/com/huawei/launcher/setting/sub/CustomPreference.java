/*
 * Adds two hooks to a plain Preference: a callback fired whenever the list asks for the row's
 * view, and a way to place any view into the row's widget frame. onBindView keeps the most
 * recently bound row view, and setWidgetLayout works on that view. So setWidgetLayout has an
 * effect only after the row has been bound at least once.
 */
package com.huawei.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * <p>ClassName: CustomPreference</p>
 */
public class CustomPreference extends Preference {
    /**
     * 可见监听器
     */
    private OnPreferenceVisibleListener mOnVisibleListener;

    /**
     * view
     */
    private View mView;

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // The listener fires after super has built the row, once per getView call, so it can run
        // many times. Its boolean result is ignored.
        View view = super.getView(convertView, parent);
        if (mOnVisibleListener != null) {
            mOnVisibleListener.onPreferenceVisible();
        }

        return view;
    }

    @Override
    protected void onBindView(View view) {
        // Kept so setWidgetLayout can reach the widget frame later. It always points at the last
        // bound view.
        mView = view;

        super.onBindView(view);
    }

    public final void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mOnVisibleListener = listener;
    }

    public final void setWidgetLayout(View view) {
        if (mView != null) {
            ViewGroup widgetFrame = (ViewGroup) mView.findViewById(android.R.id.widget_frame);
            if (widgetFrame != null) {
                widgetFrame.setVisibility(View.VISIBLE);
                // The inserted view is square, with both sides equal to
                // icon_list_preference_preview_width.
                int width = getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width);
                int count = widgetFrame.getChildCount();
                // Existing children are removed first, so each call replaces the widget rather
                // than stacking another one.
                if (count > 0) {
                    widgetFrame.removeViews(0, count);
                }
                widgetFrame.addView(view, params);
            }
        }
    }

    /**
     * <pre>
     * ClassName: OnPreferenceVisibleListener
     * Description: 可见监听器
     */
    public interface OnPreferenceVisibleListener {

        /**
         * <pre> 当preference可见时回调 </pre>
         */
        boolean onPreferenceVisible();
    }
}
