package com.huawei.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An app or shortcut icon: the icon drawn above its label. Its tag is the ShortcutInfo it shows.
 */
public class BubbleTextView extends TextView {
    /** The label's colours and shadow while the label is hidden; null while it shows. */
    private ColorStateList mHiddenTextColors;
    private float mHiddenShadowRadius;
    private float mHiddenShadowDx;
    private float mHiddenShadowDy;
    private int mHiddenShadowColor;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the shortcut: its icon on top (made by Utilities.createIconDrawable in the given icon style, as
     * AdShortcutInfo does when it replaces the icon later) and its title as the label.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, int iconStyle) {
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        setCompoundDrawables(null, Utilities.createIconDrawable(getContext(), info.getIcon(iconCache), iconStyle), null, null);
        setText(info.title);
        setTag(info);
    }

    /** Hides or shows the label; the icon stays and keeps its place. */
    public void setTextVisibility(boolean visible) {
        if (!visible && mHiddenTextColors == null) {
            mHiddenTextColors = getTextColors();
            mHiddenShadowRadius = getShadowRadius();
            mHiddenShadowDx = getShadowDx();
            mHiddenShadowDy = getShadowDy();
            mHiddenShadowColor = getShadowColor();
            setTextColor(Color.TRANSPARENT);
            setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        } else if (visible && mHiddenTextColors != null) {
            setTextColor(mHiddenTextColors);
            setShadowLayer(mHiddenShadowRadius, mHiddenShadowDx, mHiddenShadowDy, mHiddenShadowColor);
            mHiddenTextColors = null;
        }
    }
}
