/*
 * Draws a non-interactive divider row in a preference list, with an optional top edge and an
 * optional bottom edge. The constructor reads both flags from the CardPreferenceBorder styleable
 * attributes. getView applies them to the pref_card_border layout each time a row view is
 * produced.
 */
package com.huawei.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huaweilauncher.nova3e.launchemfortheme.R.styleable;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * <pre>
 * ClassName: CardPreferenceBorder
 * Description: 卡片边界
 */
public class CardPreferenceBorder extends Preference {
    /**
     * 是否显示顶部边界
     */
    private boolean mTop;

    /**
     * 是否显示底部边界
     */
    private boolean mBottom;

    @SuppressWarnings("deprecation")
    public CardPreferenceBorder(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获得自定义风格化属性表
        TypedArray a = context.obtainStyledAttributes(attrs, styleable.CardPreferenceBorder);

        // 读取顶部、底部边界属性
        mTop = a.getBoolean(0, true);
        // Indices 0 and 1 follow the attribute order of the CardPreferenceBorder styleable. Both
        // default to true when the XML leaves them out.
        mBottom = a.getBoolean(1, true);

        // 自定义属性处理结束后, 必须调用此函数
        a.recycle();

        // 加载
        setLayoutResource(R.layout.pref_card_border);

        // Disable it
        setSelectable(false);
        // The row is unselectable and disabled, so it ignores taps and acts only as decoration.
        setEnabled(false);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        view.findViewById(R.id.top).setVisibility(mTop ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the space of a hidden edge.
        view.findViewById(R.id.bottom).setVisibility(mBottom ? View.VISIBLE : View.INVISIBLE);

        return view;
    }
}
