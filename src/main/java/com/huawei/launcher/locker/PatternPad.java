package com.huawei.launcher.locker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * A 3 x 3 pad of dots; tapping dots in turn draws a pattern, kept as the dot numbers 0..8 joined by ",". A dot is
 * taken once per pattern.
 */
final class PatternPad extends GridLayout {
    /** The least number of dots a pattern has. */
    static final int MIN_DOTS = 4;
    private final StringBuilder mPattern = new StringBuilder();
    private int mCount;

    PatternPad(Context context) {
        super(context);
        setColumnCount(3);
        for (int i = 0; i < 9; i++) {
            final Button dot = new Button(context);
            dot.setText(String.valueOf(i + 1));
            dot.setTag(i);
            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        return;
                    }
                    v.setSelected(true);
                    if (mCount > 0) {
                        mPattern.append(',');
                    }
                    mPattern.append(v.getTag());
                    mCount++;
                }
            });
            addView(dot);
        }
    }

    String getPattern() {
        return mPattern.toString();
    }

    int getDotCount() {
        return mCount;
    }

    void clear() {
        mPattern.setLength(0);
        mCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }
}
