/* Part of the replacement for the outside com.battery library (not available): the deep clean completion circle. */
package com.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring drawn frame by frame around the completion icon: startAnimation begins a cycle at frame
 * 0, each advanceFrame sweeps it further, and at frame 50 the ring is closed.
 */
public class CirCleView extends View {
    private static final int FRAMES = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int frame;

    public CirCleView(Context context) {
        this(context, null);
    }

    public CirCleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF66BB6A);
    }

    public void startAnimation() {
        frame = 0;
        invalidate();
    }

    public void advanceFrame() {
        if (frame < FRAMES) {
            frame++;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360f * frame / FRAMES, false, paint);
    }
}
