/*
 * A view that fills a bar from its left edge in whole steps. progress out of maxProgress (4 by
 * default) sets the width of a white rectangle that spans the full height. Size is cached in
 * onSizeChanged and the bar is painted in onDraw.
 */
package com.huawei.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressRectView
extends View {
    private int maxProgress = 4;
    private Paint paint;
    private int progress = 0;
    private int viewHeight = 0;
    private int viewWidth = 0;

    public ProgressRectView(Context context) {
        super(context);
        this.initPaint();
    }

    public ProgressRectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initPaint();
    }

    public ProgressRectView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initPaint();
    }

    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.parseColor("#ffffff"));
    }

    /**
     * Only stores the value; the bar reflects it on the next onDraw.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.progress > 0) {
            // Integer division sets the step width. For example, 1001 px with max 4 gives 250 per
            // step, so progress 4 draws to 1000. Progress 0 or below draws nothing.
            float right = this.progress * (this.viewWidth / this.maxProgress);
            float bottom = this.viewHeight;
            canvas.drawRect(0.0f, 0.0f, right, bottom, this.paint);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = width;
        this.viewHeight = height;
    }
}
