/*
 * Custom view that draws a circular progress ring with a percentage label in its centre.
 * onSizeChanged computes the centre and the arc's bounding rectangle, setSweepAngle stores the
 * filled angle and asks for a redraw, and onDraw paints a full background ring, the filled arc and
 * the text. The constructor scales the stroke and text sizes from dimension resources, reads a
 * label size from styled attributes, and prepares a linear 0-to-270 animator whose updates go to
 * ClearAdCircleListener; the animator is not started here.
 */
package com.huawei.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pdfteampro.trangyeu.R;

public class ClearAdCircle extends View {
  private float sweepAngle = 0F;
  private float extraSweep = 0F;
  float progress = 0F;
  private RectF arcRect;
  private float centerX;
  private float centerY;
  private float strokeWidth = 20F;
  private float textHalfWidth = 0F;
  private float textSize = 70F;
  private int textColor = -9079435;
  /**
   * Label text size, read from the ClearAdCircle styleable with 25 px as the default; onDraw draws
   * the label at this size.
   */
  private int textSizePixel = 20;
  private float gap = 0F;
  private float outerRadius;
  private float ringRadius = 0F;
  private float innerRadius = 0F;
  private float margin = 0F;
  Rect textBounds = new Rect();
  private Paint paint = new Paint(1);
  ValueAnimator animator;

  public ClearAdCircle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    // The resource stroke is widened by half, so a 10 px dimension becomes 15 px.
    this.strokeWidth = getResources().getDimension(R.dimen.loading_circle_stroke);
    this.strokeWidth = (this.strokeWidth / 2.0F * 3.0F);
    this.margin = getResources().getDimension(R.dimen.clear_ad_circle_margin);
    // The paint gets three times the resource text size, while the field keeps three quarters of
    // it; onDraw later sets the paint to textSizePixel before drawing text.
    this.textSize = (getResources().getDimension(R.dimen.loading_circle_text_size) * 3.0F);
    this.paint.setTextSize(this.textSize);
    this.textSize /= 4.0F;
    
    this.animator = ValueAnimator.ofFloat(new float[] { 0.0F, 270.0F });
    this.animator.addUpdateListener(new ClearAdCircleListener(this));
    this.animator.setInterpolator(new LinearInterpolator());
    
    // Index 0 reads the first attribute of the ClearAdCircle styleable, and the array is recycled
    // right after reading.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, com.huawei.launcher.R.styleable.ClearAdCircle);
    this.textSizePixel = typedArray.getDimensionPixelSize(0, 25);
    typedArray.recycle();
  }
  
  /**
   * Takes an angle in degrees, expected from 0 to 360; invalidate schedules onDraw with the new
   * value.
   */
  public final void setSweepAngle(float angle)
  {
    this.sweepAngle = angle;
    invalidate();
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    this.paint.setColor(-2134061876);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(this.strokeWidth);
    // Full circle as the background track; Canvas measures angles from three o'clock, so -90
    // starts the arc at twelve o'clock.
    canvas.drawArc(this.arcRect, -90.0F, 360.0F, false, this.paint);
    // The fill colour is chosen by angle, and the filled arc then grows clockwise from the top by
    // sweepAngle.
    if (this.sweepAngle >= 280.0F) {
      this.paint.setColor(-7309);
    }
    else if (this.sweepAngle >= 180.0F) {
      this.paint.setColor(-7309);
    }
    else {
      this.paint.setColor(-8327850);
    }
    canvas.drawArc(this.arcRect, -90.0F, this.sweepAngle, false, this.paint);
    

    this.paint.setColor(this.textColor);
    this.paint.setStrokeWidth(0.0F);
    this.paint.setTextSize(this.textSizePixel);
    // Degrees become a whole percent by integer division: 270 gives 2700 / 36 = 75, so "75%" is
    // shown, and 359.9 truncates to 359, which gives 99.
    String text = (int)this.sweepAngle * 10 / 36 + "%";
    this.textHalfWidth = (this.paint.measureText(text) / 2.0F);
    // Shifting left by half the measured width centres the text horizontally, and adding half the
    // bounds height to centerY lowers the baseline so the glyphs sit roughly centred vertically.
    this.paint.getTextBounds(text, 0, text.length() - 1, this.textBounds);
    canvas.drawText(text, this.centerX - this.textHalfWidth, this.centerY + this.textBounds.height() / 2, this.paint);
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The radius is half the shorter side, minus the left padding and the margin; innerRadius then
    // subtracts the gap and the stroke.
    this.outerRadius = (Math.min(w / 2, h / 2) - getPaddingLeft() - this.margin);
    this.ringRadius = this.outerRadius;
    this.innerRadius = (this.ringRadius - this.gap - this.strokeWidth);
    
    // Both values are integers divided before the float conversion, so odd sizes round down; a
    // width of 201 gives 100.
    this.centerX = (getMeasuredWidth() / 2);
    this.centerY = (getMeasuredHeight() / 2);
    // Each edge is inset by padding, margin, half the gap and half the stroke so the whole stroke
    // stays inside the view. For example, w = 200, no padding, margin 10, gap 0 and stroke 12 give
    // left 16 and right 184. onDraw relies on this rectangle, which is only set here.
    this.arcRect = new RectF(getPaddingLeft() + this.margin + this.gap / 2.0F + this.strokeWidth / 2.0F, getPaddingTop() + this.margin + this.gap / 2.0F + this.strokeWidth / 2.0F, w - getPaddingRight() - this.margin - this.gap / 2.0F - this.strokeWidth / 2.0F, h - getPaddingBottom() - this.margin - this.gap / 2.0F - this.strokeWidth / 2.0F);
    super.onSizeChanged(w, h, oldw, oldh);
  }
}
