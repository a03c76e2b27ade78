package com.huawei.launcher.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. A line under
 * the tabs follows the pager as it scrolls; a click on a tab selects its page. The pager's page
 * events are passed on to {@link #delegatePageListener}.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final int TEXT_SIZE_SP = 15;

    /** Gets the pager's page events after the strip has handled them. */
    public ViewPager.OnPageChangeListener delegatePageListener;

    private ViewPager mPager;
    private int mCurrentPosition;
    private float mCurrentOffset;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private Typeface mTypeface = Typeface.DEFAULT;
    private float mTextSize = TEXT_SIZE_SP;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_HEIGHT_DP,
                getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(Color.WHITE);
    }

    /** The indicator line is white, to stand on the store's coloured bar. */
    public void setIndicatorColor() {
        mIndicatorPaint.setColor(Color.WHITE);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
        updateTabStyles();
    }

    /** Tab titles are 15sp. */
    public void setTextSize() {
        mTextSize = TEXT_SIZE_SP;
        updateTabStyles();
    }

    /** Builds the tabs from the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mCurrentOffset = 0f;
                updateTabStyles();
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter's pages and titles. */
    public void notifyDataSetChanged() {
        removeAllViews();
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles();
        invalidate();
    }

    /** The selected tab's title is white, the others half transparent. */
    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTypeface(mTypeface);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setTextColor(mPager != null && i == mPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // The line lies under the current tab and slides toward the next one by the scroll offset.
        View current = getChildAt(Math.min(mCurrentPosition, getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0f && mCurrentPosition < getChildCount() - 1) {
            View next = getChildAt(mCurrentPosition + 1);
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
