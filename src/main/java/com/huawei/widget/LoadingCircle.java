/*
 * Custom view that draws a filled disc with a coloured progress arc and a centred percentage
 * label. The arc starts at the top and sweeps clockwise by sweepAngle degrees; setSweepAngle
 * changes the angle and redraws. The arc colour steps at 180 and 280 degrees. startAnimation runs
 * the ValueAnimator from the current angle back to zero over 500 ms, and the update listener added
 * in init receives its values. onSizeChanged must run before drawing, since it sets the centre,
 * radius and arc bounds.
 */
package com.huawei.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.huawei.launcher.setting.data.SettingData;
import com.pdfteampro.trangyeu.R;

public class LoadingCircle extends View {
    private Paint paint;
    private float radius, centerX, centerY;
    private float sweepAngle = 0f, animFromSweep = 0f;
    private float baseOffset = 0f;
    private float strokeWidth = 10f, textHalfWidth = 0f;
    private float textSize = 20f, trackWidth = 3f;
    private float outerRadius = 0f;
    private float innerRadius = 0f;
    private int color = 0xeeffffff;
    private RectF arcBounds;
    ValueAnimator animator;
    private Context context;

    public LoadingCircle(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LoadingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = getResources().getDimension(R.dimen.loading_circle_stroke); 

        // The stroke dimension is widened by half, so 10 px becomes 15 px.
        strokeWidth = strokeWidth / 2 * 3;
        trackWidth = getResources().getDimension(R.dimen.loading_circle_track_width); 
        textSize = getResources().getDimension(R.dimen.loading_circle_text_size);
        
        // Text scales with the desktop icon size. After the paint takes that size, the field keeps
        // only half of it, which onDraw uses as a vertical offset.
        textSize *= SettingData.getDesktopIconScale(context);
        paint.setTextSize(textSize);
        textSize = textSize / 2;
        
        // The initial 0 to 270 range is replaced by setFloatValues whenever startAnimation runs.
        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(
            new LoadingCircleUpdateListener(this));
        animator.setInterpolator(new LinearInterpolator());
    }

    public final void startAnimation() {
        animFromSweep = sweepAngle;
        // Cancelling first lets a call made mid-animation restart from whatever angle is currently
        // drawn.
        animator.cancel();
        animator.setFloatValues(animFromSweep, 0f);
        animator.setDuration(500);
        animator.start();
    }

    public final void setSweepAngle(float angle) {
        this.sweepAngle = angle;
        invalidate();
    }

    public final void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /**
     * Changes only the disc fill colour, which onDraw reads on its next pass.
     */
    public final void useLightTrack() {
        color = 0xffeeeeee;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Thresholds in degrees: 280 and above, at least 180, and below 180 each get their own
        // stroke colour.
        if (sweepAngle >= 280) {
            paint.setColor(0xffff7366);
        } else if (sweepAngle >= 180) {
            paint.setColor(0xffffa800);
        } else {
            paint.setColor(0xff31bf00);
        }

        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        paint.setStrokeWidth(0);
        // sweep angle (0..360) shown as a percentage
        String mTextString = (int) sweepAngle * 10 / 36 + "%";
        textHalfWidth = paint.measureText(mTextString) / 2;
        // x backs off half the text width to centre the label. y moves down by half the scaled
        // text size, less half the row-divider dimension.
        canvas.drawText(
            mTextString, centerX - textHalfWidth, centerY + textSize - context
            .getResources().getDimensionPixelOffset(
                com.huaweilauncher.nova3e.launchemfortheme.R.dimen.widget_row_divider) / 2, paint);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        // Uses integer halves of the size, less the left padding. For example, a 200 by 160 view
        // with 10 px padding gets a radius of 70.
        radius = Math.min(w / 2, h / 2) - getPaddingLeft();
        outerRadius = radius;
        innerRadius = outerRadius - trackWidth - strokeWidth;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The bounds are inset by padding plus half the track and stroke widths, so the stroked
        // arc stays inside the view.
        arcBounds = new RectF(getPaddingLeft() + trackWidth / 2 + strokeWidth / 2,
                              getPaddingTop() + trackWidth / 2 + strokeWidth / 2,
                              w - getPaddingRight() - trackWidth / 2 - strokeWidth / 2,
                              h - getPaddingBottom() - trackWidth / 2 - strokeWidth / 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
