/*
 * A SwitchPreference whose row, on each bind, sets the android checkbox from the last value passed
 * to setChecked. It also shows a dot icon, and shows an exclamation mark when this app is not the
 * default launcher. setChecked records the value and updates an already bound checkbox right away,
 * so the checked state is reapplied on every rebind.
 */
package com.huawei.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.launcher.Utilities;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class CustomSwitchPreference extends SwitchPreference {

    public CustomSwitchPreference(Context custhibiggest) {
        super(custhibiggest);
    }

    public CustomSwitchPreference(final Context custhibiggest,
                                  final AttributeSet custatts,
                                  final int custdefStyle) {
        super(custhibiggest, custatts, custdefStyle);
    }

    public CustomSwitchPreference(final Context custhibiggest, final AttributeSet custatts) {
        super(custhibiggest, custatts);
    }

    private LinearLayout layout;

    private CheckBox block;

    /**
     * super runs first so the standard switch binding happens, then the steps below adjust it. Any
     * exception is caught and ends binding at that step, leaving the later views untouched.
     * Examples are a root view that is not a LinearLayout, or a missing checkbox.
     */
    protected void onBindView(View view) {
        super.onBindView(view);
        try {
            layout = (LinearLayout) view;
            label = (TextView) layout.findViewById(android.R.id.title);
            block = (CheckBox) layout.findViewById(android.R.id.checkbox);
            // Reapplies the value from the last setChecked call, or false if setChecked was never
            // called.
            block.setChecked(defaultValue);
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    block.setBackground(drawable);
                } else {
                    block.setBackgroundDrawable(drawable);
                }
            }
            // 显示提示小点
            mPointImageView = (ImageView) layout.findViewById(R.id.notdefault_launcher_icon);
            if (mPointImageView != null) {
                // The dot is made visible whenever the bound layout contains it.
                mPointImageView.setVisibility(View.VISIBLE);
            }
            // 非默认桌面时显示感叹号
            ImageView exclamationMark = (ImageView) layout.
                    findViewById(R.id.setting_exclamation_mark);
            if (exclamationMark != null) {
                // Rechecked on every bind. The mark is hidden when Utilities.isDefaultLauncher is
                // true for this context and shown otherwise.
                if (Utilities.isDefaultLauncher(getContext())) {
                    exclamationMark.setVisibility(View.GONE);
                } else {
                    exclamationMark.setVisibility(View.VISIBLE);
                }
            }
        } catch (final Exception ex) {

        }
    }

    /**
     * Last value given to setChecked, reused by onBindView.
     */
    private boolean defaultValue;
    // 提示小点
    private ImageView mPointImageView;
    private Drawable drawable;
    private TextView label;

    @Override
    public void setChecked(boolean custchecked) {
        // The value is recorded first so a later bind restores it. The bound checkbox is then
        // updated directly, before the normal SwitchPreference handling.
        defaultValue = custchecked;
        if (block != null) {
            block.setChecked(custchecked);
        }
        super.setChecked(custchecked);
    }

    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        super.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

    @Override
    public void setOnPreferenceClickListener(OnPreferenceClickListener onPreferenceClickListener) {
        super.setOnPreferenceClickListener(onPreferenceClickListener);
    }

}
