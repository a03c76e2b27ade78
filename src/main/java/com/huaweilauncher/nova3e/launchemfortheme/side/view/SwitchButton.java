/*
 * Paints a toggle itself instead of using a button drawable. onMeasure asks for 48×28 dp, and
 * onDraw fills a pill-shaped track coloured by the checked state and puts a white circle at the
 * matching end. The inherited click handling toggles the state through setChecked, which repaints
 * after the state changes, so each tap redraws the switch.
 */
package com.huaweilauncher.nova3e.launchemfortheme.side.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A plain on/off switch: a rounded track with a round thumb at its left (off) or right (on) end.
 * A tap toggles it, as for any CompoundButton.
 */
public class SwitchButton extends CompoundButton {
    private static final int TRACK_ON = 0xFF4CAF50;
    private static final int TRACK_OFF = 0xFFBDBDBD;
    private static final int THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // With no background and no button drawable, onDraw is the only painting, so nothing from
        // the theme overlaps the track.
        setBackground(null);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the preferred 48×28 dp unless the parent's spec is exact or smaller.
        // At density 2 the preferred size is 96×56 px.
        setMeasuredDimension(resolveSize(Math.round(48 * density), widthMeasureSpec),
                resolveSize(Math.round(28 * density), heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the inner height makes both track ends full semicircles.
        float radius = height / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(isChecked() ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb's centre sits one radius in from the chosen end, and its radius shrinks by a
        // tenth of the height. On a 56 px high track the thumb radius is 28 − 5.6 = 22.4 px.
        float inset = height * 0.1f;
        float cx = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(THUMB);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }
}
