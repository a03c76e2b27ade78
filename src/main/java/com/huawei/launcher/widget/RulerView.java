package com.huawei.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawer's letter index: "#" and A to Z down the edge. The letters of the items in view are lit;
 * touching a letter tells the listener, which jumps to the first item of that letter.
 */
public class RulerView extends View {
    static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /** Told the letter the user touched. */
    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFirstLit = -1;
    private int mLastLit = -1;
    private OnLetterSelectedListener mListener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Lights the letters from first to last (the sections of the first and last items in view); a
     * section that is not a ruler letter lights "#". With force the view redraws even when unchanged.
     */
    public void lightRuler(String first, String last, boolean force) {
        int from = indexOf(first);
        int to = indexOf(last);
        if (to < from) {
            to = from;
        }
        if (force || from != mFirstLit || to != mLastLit) {
            mFirstLit = from;
            mLastLit = to;
            invalidate();
        }
    }

    /** Whether the letter is among the lit ones. */
    public boolean isLit(String letter) {
        int index = indexOf(letter);
        return mFirstLit >= 0 && index >= mFirstLit && index <= mLastLit;
    }

    private static int indexOf(String section) {
        if (section == null || section.isEmpty()) {
            return -1;
        }
        String s = section.substring(0, 1).toUpperCase();
        for (int i = 1; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(s)) {
                return i;
            }
        }
        return 0;
    }

    /** The letter at height y of the view. */
    String letterAt(float y) {
        int index = (int) (y / getHeight() * LETTERS.length);
        return LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (mListener != null && getHeight() > 0) {
                mListener.onLetterSelected(letterAt(event.getY()));
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean lit = mFirstLit >= 0 && i >= mFirstLit && i <= mLastLit;
            mPaint.setColor(lit ? 0xFF2196F3 : 0x80808080);
            mPaint.setFakeBoldText(lit);
            canvas.drawText(LETTERS[i], getWidth() / 2f, step * i + step * 0.75f, mPaint);
        }
    }
}
