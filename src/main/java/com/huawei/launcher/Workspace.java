package com.huawei.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The desktop: one CellLayout page per saved screen id, in screen order, plus the items it places
 * on those pages or in the dock. Overview mode zooms the pages out and shows their backdrops.
 */
public class Workspace extends PagedView {
    private static final String TAG = "Launcher.Workspace";
    private static final String KEY_DEFAULT_PAGE = "workspace_default_page";
    private static final float OVERVIEW_SCALE = 0.7f;
    private static final int OVERVIEW_TRANSITION_DURATION = 250;

    public Launcher mLauncher;
    /** The cell an item being added is aimed at. */
    public int[] mTargetCell = new int[2];

    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    private int mDefaultPage;
    private boolean mInOverviewMode;
    private float mBackgroundAlpha;
    private Animator mStateAnimator;
    /** Binds the pages the model holds back until the first page has been laid out. */
    private final Runnable mBindPages = new Workspace$1(this);
    private boolean mBindRemainingPages;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = (Launcher) context;
        mDefaultPage = PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_DEFAULT_PAGE, 0);
    }

    /** Adds an empty page for a screen id at the end, with the device's desktop grid. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBindRemainingPages) {
            mBindRemainingPages = false;
            post(mBindPages);
        }
    }

    public CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout screen = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        DeviceProfile grid = Launcher.getDeviceProfile();
        screen.setGridSize((int) grid.numColumns, (int) grid.numRows);
        mWorkspaceScreens.put(screenId, screen);
        mScreenOrder.add(screenId);
        addView(screen);
        return screen;
    }

    public void removeAllWorkspaceScreens() {
        mBindRemainingPages = true;
        removeAllViews();
        mWorkspaceScreens.clear();
        mScreenOrder.clear();
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    /** The screen id of the page at this index, or -1 when there is no such page. */
    public long getScreenIdForPageIndex(int index) {
        if (index >= 0 && index < mScreenOrder.size()) {
            return mScreenOrder.get(index);
        }
        return -1;
    }

    /** The index of the page showing this screen id, or -1. */
    public int getPageIndexForScreenId(long screenId) {
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public ArrayList<Long> getScreenOrder() {
        return mScreenOrder;
    }

    /**
     * Puts an item view at cell (x, y) with the given span: in the dock for container -101, else on
     * the page of screenId.
     */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            layout = mLauncher.getHotseat().getCurLayout();
        } else {
            layout = getScreenWithId(screenId);
        }
        CellLayout$LayoutParams lp;
        if (child.getLayoutParams() instanceof CellLayout$LayoutParams) {
            lp = (CellLayout$LayoutParams) child.getLayoutParams();
            lp.cellX = x;
            lp.cellY = y;
            lp.spanX = spanX;
            lp.spanY = spanY;
        } else {
            lp = new CellLayout$LayoutParams(x, y, spanX, spanY);
        }
        // The item's id doubles as its view id.
        int childId = child.getTag() instanceof ItemInfo ? (int) ((ItemInfo) child.getTag()).id : View.NO_ID;
        if (!layout.addViewToCellLayout(child, -1, childId, lp, true)) {
            Log.w(TAG, "Failed to add item at (" + x + "," + y + ") to screen " + screenId);
        }
    }

    /** The desktop page or dock layout holding this item view, or null. */
    public CellLayout getParentCellLayoutForView(View view) {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getPageCount(); i++) {
            layouts.add((CellLayout) getPageAt(i));
        }
        layouts.add(mLauncher.getHotseat().getCurLayout());
        for (CellLayout layout : layouts) {
            if (layout.getShortcutsAndWidgets().indexOfChild(view) >= 0) {
                return layout;
            }
        }
        return null;
    }

    /** The page an item dropped now would land on: the one a running snap ends on. */
    public CellLayout getCurrentDropLayout() {
        return (CellLayout) getPageAt(getNextPage());
    }

    /** Makes the current page the home page, kept across restarts. */
    public void setDefaultPage() {
        mDefaultPage = getNextPage();
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(KEY_DEFAULT_PAGE, mDefaultPage).apply();
    }

    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToPage(mDefaultPage);
        } else {
            setCurrentPage(mDefaultPage);
        }
    }

    /** Gives every page a hardware layer and builds it now, so the first swipe does not wait for it. */
    public void buildPageHardwareLayers() {
        if (getWindowToken() == null) {
            return;
        }
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            page.setLayerType(LAYER_TYPE_HARDWARE, null);
            page.buildLayer();
        }
    }

    /** The icon a shortcut view shows: its first compound drawable. */
    public static Drawable getTextViewIcon(TextView tv) {
        for (Drawable drawable : tv.getCompoundDrawables()) {
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    public boolean isInOverviewMode() {
        return mInOverviewMode;
    }

    /** Zooms the pages out and shows their backdrops. */
    public void enterOverviewMode(boolean animate) {
        if (!mInOverviewMode) {
            mInOverviewMode = true;
            animateToState(OVERVIEW_SCALE, 1f, animate);
        }
    }

    /** Zooms the pages back in; a snapPage of 0 or more is snapped to on the way. */
    public void exitOverviewMode(int snapPage, boolean animate) {
        if (mInOverviewMode) {
            mInOverviewMode = false;
            if (snapPage >= 0) {
                snapToPage(snapPage);
            }
            animateToState(1f, 0f, animate);
        }
    }

    private void animateToState(float scale, float backgroundAlpha, boolean animate) {
        if (mStateAnimator != null) {
            mStateAnimator.cancel();
            mStateAnimator = null;
        }
        if (!animate) {
            setScaleX(scale);
            setScaleY(scale);
            setBackgroundAlpha(backgroundAlpha);
            return;
        }
        ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(mBackgroundAlpha, backgroundAlpha);
        backgroundAnimator.addUpdateListener(new BackgroundAlphaListener(this));
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(this, SCALE_X, scale), ObjectAnimator.ofFloat(this, SCALE_Y, scale),
                backgroundAnimator);
        animator.setDuration(OVERVIEW_TRANSITION_DURATION);
        animator.start();
        mStateAnimator = animator;
    }

    /** Sets the opacity of every page's backdrop. */
    public void setBackgroundAlpha(float alpha) {
        mBackgroundAlpha = alpha;
        for (int i = 0; i < getPageCount(); i++) {
            ((CellLayout) getPageAt(i)).setBackgroundAlpha(alpha);
        }
    }
}
