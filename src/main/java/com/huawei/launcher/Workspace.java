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

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.widget.HotseatCellLayout;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The desktop: one CellLayout page per saved screen id, in screen order, plus the items it places
 * on those pages or in the dock. Overview mode zooms the pages out and shows their backdrops.
 */
public class Workspace extends PagedView implements DropTarget, DragSource {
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
        screen.setOnClickListener(mLauncher);
        screen.setOnLongClickListener(mLauncher);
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
        if (child instanceof FolderIcon) {
            child.setOnLongClickListener(mLauncher);
        }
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
            mState = Workspace$State.OVERVIEW;
            if (mDragController != null) {
                mDragController.cancelDrag();
            }
            isStartAnimationTOEditMode = animate;
            animateToState(OVERVIEW_SCALE, 1f, animate);
            mLauncher.showOverviewPanel(animate);
        }
    }

    /** Zooms the pages back in; a snapPage of 0 or more is snapped to on the way. */
    public void exitOverviewMode(int snapPage, boolean animate) {
        if (mInOverviewMode) {
            mInOverviewMode = false;
            mState = Workspace$State.NORMAL;
            if (snapPage >= 0) {
                snapToPage(snapPage);
            }
            animateToState(1f, 0f, animate);
            mLauncher.hideOverviewPanel(animate);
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
        // each page's backdrop blends from its own alpha to the new one
        int pages = getPageCount();
        mOldBackgroundAlphas = new float[pages];
        mNewBackgroundAlphas = new float[pages];
        for (int i = 0; i < pages; i++) {
            CellLayout cl = (CellLayout) getPageAt(i);
            mOldBackgroundAlphas[i] = cl.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = backgroundAlpha;
            ValueAnimator pageAnimator = LauncherAnimUtils.ofFloat(0f, 1f);
            pageAnimator.addUpdateListener(backgroundAlpha > 0 ? new Workspace$15(this, i, cl) : new Workspace$16(this, i, cl));
            animator.play(pageAnimator).with(backgroundAnimator);
        }
        animator.addListener(new Workspace$14(this));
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

    // ---- home-screen editing: overview, drag and drop ----

    /** The screen id of the empty page added at the end while an item is dragged. */
    static final long EXTRA_EMPTY_SCREEN_ID = -201;
    /** How long an item must hover over an icon before a drop there makes a folder. */
    private static final int FOLDER_CREATION_TIMEOUT = 250;
    static final int DRAG_MODE_NONE = 0;
    static final int DRAG_MODE_CREATE_FOLDER = 1;
    static final int DRAG_MODE_ADD_TO_FOLDER = 2;

    /** Set while the animation into overview runs. */
    static boolean isStartAnimationTOEditMode;
    /** Faded-out panels are GONE rather than INVISIBLE for accessibility. */
    static boolean sAccessibilityEnabled;

    Workspace$State mState = Workspace$State.NORMAL;
    DragController mDragController;
    boolean mIsDragOccuring;
    boolean mAnimatingViewIntoPlace;
    Runnable mDelayedResizeRunnable;
    FolderIcon$FolderRingAnimator mDragFolderRingAnimator;
    float[] mOldBackgroundAlphas = new float[0];
    float[] mNewBackgroundAlphas = new float[0];
    HotseatCellLayout mHotseatCellLayout;
    boolean mIsLandscape;
    /** False while the dock shrinks and its positions are rewritten. */
    boolean mReduceInfo = true;
    /** The dock opened a slot for the item held over it. */
    private boolean mDockExpanded;

    private final Alarm mFolderCreationAlarm = new Alarm();
    private int mDragMode = DRAG_MODE_NONE;
    private CellLayout mDragOverLayout;
    private final int[] mDragOverCell = {-1, -1};

    /** Registers the desktop (and the dock) as where dragged items can be dropped. */
    void setup(DragController dragController) {
        mDragController = dragController;
        mHotseatCellLayout = mLauncher.getHotseat().getCurLayout();
        mIsLandscape = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        dragController.addDropTarget(this);
    }

    /** Zooms out to the overview, animated. */
    public void enterOverviewMode() {
        enterOverviewMode(true);
    }

    /** The zoom into or out of the overview has ended. */
    void onTransitionEnd() {
        setScaleX(mInOverviewMode ? OVERVIEW_SCALE : 1f);
        setScaleY(mInOverviewMode ? OVERVIEW_SCALE : 1f);
        mLauncher.updateOverviewHomeButton();
    }

    @Override
    public void snapToPage(int page) {
        super.snapToPage(page);
        if (mInOverviewMode) {
            mLauncher.updateOverviewHomeButton();
        }
    }

    /** The page that is the home page. */
    int getDefaultPage() {
        return mDefaultPage;
    }

    /**
     * Adds a new empty page (overview's add button): before the extra page of a drag when there
     * is one, else at the end; it is saved and shown.
     */
    void addEmptyScreenBeforeSpecialScreen() {
        long newId = 0;
        for (Long id : mScreenOrder) {
            newId = Math.max(newId, id + 1);
        }
        int index = mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID);
        if (index < 0) {
            index = mScreenOrder.size();
        }
        CellLayout screen = insertNewWorkspaceScreen(newId);
        moveScreen(newId, screen, index);
        saveScreenOrder();
        if (mInOverviewMode) {
            ValueAnimator fadeIn = LauncherAnimUtils.ofFloat(0f, 1f);
            fadeIn.addUpdateListener(new Workspace$11(this, screen, 0f, 1f));
            fadeIn.setDuration(OVERVIEW_TRANSITION_DURATION);
            fadeIn.start();
        }
        snapToPage(index);
    }

    private void moveScreen(long screenId, CellLayout screen, int index) {
        removeView(screen);
        addView(screen, index);
        mScreenOrder.remove(screenId);
        mScreenOrder.add(index, screenId);
    }

    /** Saves the order of the pages, leaving out the extra page of a drag. */
    private void saveScreenOrder() {
        ArrayList<Long> screens = new ArrayList<Long>(mScreenOrder);
        screens.remove(EXTRA_EMPTY_SCREEN_ID);
        LauncherModel.updateWorkspaceScreenOrder(getContext(), screens);
    }

    /** Adds an empty page at the end while an item is dragged, so it can be dropped on a new page. */
    void addExtraEmptyScreenOnDrag() {
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID)) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID);
        }
    }

    /** Takes away the extra page of a drag unless something was dropped on it. */
    void stripEmptyScreens() {
        CellLayout extra = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
        if (extra != null && !mIsDragOccuring && extra.getShortcutsAndWidgets().getChildCount() == 0) {
            int current = getNextPage();
            removeView(extra);
            mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
            mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
            if (current >= getPageCount()) {
                setCurrentPage(getPageCount() - 1);
            }
        }
    }

    /** The extra page of a drag got an item: it becomes a real page with its own id. */
    private long commitExtraEmptyScreen() {
        CellLayout extra = mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        long newId = 0;
        for (Long id : mScreenOrder) {
            newId = Math.max(newId, id + 1);
        }
        mWorkspaceScreens.put(newId, extra);
        mScreenOrder.set(mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID), newId);
        saveScreenOrder();
        return newId;
    }

    /** Refreshes the pages after a drop. */
    static void access$1400$55dd5c4a(Workspace workspace) {
        for (int i = 0; i < workspace.getPageCount(); i++) {
            ((CellLayout) workspace.getPageAt(i)).clearDragOutlines();
        }
        workspace.mHotseatCellLayout.clearDragOutlines();
    }

    /** Starts dragging an item view of a page or the dock (after a long press on it). */
    void startDrag(View child) {
        if (mDragController == null || mDragController.isDragging()) {
            return;
        }
        mIsDragOccuring = true;
        int[] loc = new int[2];
        mDragController.getLocationInDragLayer(child, loc);
        mDragController.startDrag(child, child.getTag(), this, loc[0] + child.getWidth() / 2, loc[1] + child.getHeight() / 2);
        post(new Workspace$2(this));
    }

    void setDragMode(int dragMode) {
        mDragMode = dragMode;
    }

    /** The layout under (x, y) of the DragLayer: the dock, or else the page being shown. */
    private CellLayout getDropLayoutAt(int x, int y) {
        if (isPointIn(mHotseatCellLayout, x, y)) {
            return mHotseatCellLayout;
        }
        return getCurrentDropLayout();
    }

    private boolean isPointIn(View v, int x, int y) {
        if (v == null || !v.isShown()) {
            return false;
        }
        int[] loc = new int[2];
        mDragController.getLocationInDragLayer(v, loc);
        return x >= loc[0] && x < loc[0] + v.getWidth() && y >= loc[1] && y < loc[1] + v.getHeight();
    }

    private void findCell(CellLayout layout, int x, int y, int[] cell) {
        int[] loc = new int[2];
        mDragController.getLocationInDragLayer(layout, loc);
        // the pages are shrunk in the overview; the dock is not
        float scale = layout == mHotseatCellLayout ? 1f : getScaleX();
        layout.pointToCell((int) ((x - loc[0]) / scale), (int) ((y - loc[1]) / scale), cell);
    }

    private static boolean willCreateFolder(DropTarget$DragObject d, View target) {
        return target != null && target != d.dragView && target.getTag() instanceof ShortcutInfo
                && d.dragInfo instanceof ShortcutInfo;
    }

    private static boolean willAddToFolder(DropTarget$DragObject d, View target) {
        return target instanceof FolderIcon && target != d.dragView && d.dragInfo instanceof ShortcutInfo;
    }

    @Override
    public boolean isDropEnabled() {
        // the overview takes the items dragged from its edit pane
        DropTarget$DragObject d = mDragController == null ? null : mDragController.getDragObject();
        return !mInOverviewMode || (d != null && d.dragInfo instanceof PendingAddItemInfo);
    }

    @Override
    public boolean containsPoint(int x, int y) {
        return isPointIn(this, x, y) || isPointIn(mHotseatCellLayout, x, y) || isOverRemoveArea(x, y);
    }

    /** Above the pages (the status row) is where an item is dragged to be removed. */
    private boolean isOverRemoveArea(int x, int y) {
        int[] loc = new int[2];
        mDragController.getLocationInDragLayer(this, loc);
        return y < loc[1];
    }

    @Override
    public void onDragEnter(DropTarget$DragObject d) {
        mDragOverLayout = null;
    }

    // ---- item menu: the long-press menu of an item, the double tap on empty space ----

    /** Whether the touch under way went down on an empty cell of the page shown (WorkspaceGestureListener). */
    boolean mTabEmptySpace;
    private android.view.GestureDetector mGestureDetector;
    com.huawei.launcher.widget.QuickAction mItemMenu;
    /** Where the drag of the item whose menu shows started; moving away from it closes the menu. */
    private int mItemMenuX;
    private int mItemMenuY;

    {
        mGestureDetector = new android.view.GestureDetector(getContext(), new WorkspaceGestureListener(this));
        mDoubleTapGestureOn = com.huawei.launcher.setting.data.SettingData.getGuestureDesktopDoubleTap(getContext()) != 0;
        // gestures: each group is on while one of its two gestures has an action
        Context context = getContext();
        mSwipeGestureOn = com.huawei.launcher.setting.data.SettingData.getGuestureSwipeUp(context) != 0
                || com.huawei.launcher.setting.data.SettingData.getGuestureSwipeDown(context) != 0;
        mPinchGestureOn = com.huawei.launcher.setting.data.SettingData.getGuesturePinchIn(context) != 0
                || com.huawei.launcher.setting.data.SettingData.getGuesturePinchOut(context) != 0;
        sTwoFingersUpDownOn = com.huawei.launcher.setting.data.SettingData.getGuestureTwoFingersUp(context) != 0
                || com.huawei.launcher.setting.data.SettingData.getGuestureTwoFingersDown(context) != 0;
        sTwoFingersRotateOn = com.huawei.launcher.setting.data.SettingData.getGuestureTwoFingersRotateCW(context) != 0
                || com.huawei.launcher.setting.data.SettingData.getGuestureTwoFingersRotateCCW(context) != 0;
    }

    /** Where two fingers were put down: the middle between them and the angle of the line joining them. */
    private float mTwoFingersStartY;
    private double mTwoFingersStartAngle;

    /**
     * When the second of two fingers lifts: turning the line between them by over 45 degrees runs rotate
     * clockwise (gesture 8) or anticlockwise (9); else moving both by over a fifth of the page runs two
     * fingers up (5) or down (6).
     */
    private void onTwoFingers(android.view.MotionEvent ev) {
        float y = (ev.getY(0) + ev.getY(1)) / 2f;
        double angle = Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_POINTER_DOWN) {
            mTwoFingersStartY = y;
            mTwoFingersStartAngle = angle;
            return;
        }
        if (isInOverviewMode() || mLauncher.mState != Launcher$State.WORKSPACE) {
            return;
        }
        double turn = (angle - mTwoFingersStartAngle + 540) % 360 - 180;
        if (sTwoFingersRotateOn && Math.abs(turn) > 45) {
            com.huawei.launcher.util.GestureActionUtil.startGestureAction(turn > 0 ? 8 : 9, mLauncher);
        } else if (sTwoFingersUpDownOn && Math.abs(y - mTwoFingersStartY) > getHeight() / 5f) {
            com.huawei.launcher.util.GestureActionUtil.startGestureAction(y < mTwoFingersStartY ? 5 : 6, mLauncher);
        }
    }

    /** A vertical fling on the desktop runs swipe down (gesture 2) or swipe up (gesture 1). */
    private final android.view.GestureDetector mSwipeDetector = new android.view.GestureDetector(getContext(),
            new android.view.GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float vx, float vy) {
                    if (!mSwipeGestureOn || Math.abs(vy) <= Math.abs(vx) || isInOverviewMode()
                            || mLauncher.mState != Launcher$State.WORKSPACE) {
                        return false;
                    }
                    com.huawei.launcher.util.GestureActionUtil.startGestureAction(vy > 0 ? 2 : 1, mLauncher);
                    return true;
                }
            });

    /** Two fingers moving together run pinch in (gesture 3), apart pinch out (gesture 4). */
    private final android.view.ScaleGestureDetector mPinchDetector = new android.view.ScaleGestureDetector(getContext(),
            new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
                private float mStartSpan;

                @Override
                public boolean onScaleBegin(android.view.ScaleGestureDetector detector) {
                    mStartSpan = detector.getCurrentSpan();
                    return mPinchGestureOn && !isInOverviewMode();
                }

                @Override
                public void onScaleEnd(android.view.ScaleGestureDetector detector) {
                    com.huawei.launcher.util.GestureActionUtil.startGestureAction(
                            detector.getCurrentSpan() < mStartSpan ? 3 : 4, mLauncher);
                }
            });

    /** The touch is over: the next one decides again whether it is on empty space (posted as Workspace$13). */
    static void access$802$55dd5c4e(Workspace workspace) {
        workspace.mTabEmptySpace = false;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            mTabEmptySpace = isEmptySpaceAt(ev.getX(), ev.getY());
        }
        mGestureDetector.onTouchEvent(ev);
        mSwipeDetector.onTouchEvent(ev);
        mPinchDetector.onTouchEvent(ev);
        if (ev.getPointerCount() == 2 && (action == android.view.MotionEvent.ACTION_POINTER_DOWN
                || action == android.view.MotionEvent.ACTION_POINTER_UP)) {
            onTwoFingers(ev);
        }
        if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            post(new Workspace$13(this));
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether (x, y) of this view is on a free cell of the page shown, on the plain desktop. */
    private boolean isEmptySpaceAt(float x, float y) {
        CellLayout page = getCurrentDropLayout();
        if (page == null || mInOverviewMode || mLauncher.mState != Launcher$State.WORKSPACE) {
            return false;
        }
        int px = (int) (x + getScrollX()) - page.getLeft();
        int py = (int) y - page.getTop();
        if (px < 0 || py < 0 || px >= page.getWidth() || py >= page.getHeight()) {
            return false;
        }
        int[] cell = new int[2];
        page.pointToCell(px, py, cell);
        return page.getChildAt(cell[0], cell[1]) == null;
    }

    /**
     * Opens the menu of a long-pressed item view with the entries its kind has; it comes with the
     * drag the long press started (or, without one, a drag object of the item).
     */
    void showItemMenu(View v) {
        dismissItemMenu();
        ItemInfo info = (ItemInfo) v.getTag();
        com.huawei.launcher.widget.QuickAction menu = new com.huawei.launcher.widget.QuickAction(mLauncher);
        if (info instanceof ShortcutInfo) {
            android.content.Intent intent = ((ShortcutInfo) info).intent;
            boolean app = intent != null && intent.getComponent() != null;
            if (app) {
                menu.addActionItem(101, R.drawable.quick_action_info, R.string.quick_action_info);
            }
            menu.addActionItem(102, R.drawable.quick_action_remove, R.string.quick_action_remove);
            if (app) {
                menu.addActionItem(103, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
            }
            menu.addActionItem(105, R.drawable.quick_action_edit, R.string.quick_action_edit);
            if (app) {
                menu.addActionItem(106, R.drawable.quick_action_share, R.string.quick_action_share);
            }
            menu.addActionItem(107, R.drawable.quick_action_gestures, R.string.quick_action_gestures);
        } else if (info instanceof FolderInfo) {
            menu.addActionItem(102, R.drawable.quick_action_remove, R.string.quick_action_remove);
            menu.addActionItem(105, R.drawable.quick_action_edit, R.string.quick_action_edit);
            menu.addActionItem(107, R.drawable.quick_action_gestures, R.string.quick_action_gestures);
        } else if (info instanceof LauncherAppWidgetInfo) {
            int widgetId = ((LauncherAppWidgetInfo) info).appWidgetId;
            menu.addActionItem(102, R.drawable.quick_action_remove, R.string.quick_action_remove);
            menu.addActionItem(104, R.drawable.quick_action_resize, R.string.quick_action_resize);
            if (widgetId == 8081) {
                menu.addActionItem(105, R.drawable.quick_action_edit, R.string.quick_action_edit);
            } else if (widgetId == 8091 || widgetId == 8090) {
                menu.addActionItem(widgetId == 8091 ? 108 : 109, R.drawable.quick_action_settings, R.string.quick_action_settings);
            }
        } else {
            return;
        }
        DropTarget$DragObject dragObject = mDragController != null ? mDragController.getDragObject() : null;
        if (dragObject == null) {
            dragObject = new DropTarget$DragObject();
            dragObject.dragInfo = info;
            dragObject.dragView = v;
        }
        mItemMenuX = dragObject.x;
        mItemMenuY = dragObject.y;
        menu.setOnActionListener(new WorkspaceQuickActionListener(this, info, v));
        menu.show(v, dragObject);
        mItemMenu = menu;
    }

    /** Closes the item menu, if one shows. */
    void dismissItemMenu() {
        if (mItemMenu != null) {
            mItemMenu.dismiss();
            mItemMenu = null;
        }
    }

    /** Dragged away from where the long press was, the item is being moved: its menu closes. */
    private void dismissItemMenuOnMove(DropTarget$DragObject d) {
        int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (mItemMenu != null && (Math.abs(d.x - mItemMenuX) > slop || Math.abs(d.y - mItemMenuY) > slop)) {
            dismissItemMenu();
        }
    }

    @Override
    public void onDragOver(DropTarget$DragObject d) {
        dismissItemMenuOnMove(d); // item menu
        CellLayout layout = getDropLayoutAt(d.x, d.y);
        if (layout == null || isOverRemoveArea(d.x, d.y)) {
            cleanupFolderCreation();
            return;
        }
        if (layout == mHotseatCellLayout && !mDockExpanded && d.dragInfo instanceof ItemInfo
                && ((ItemInfo) d.dragInfo).container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            int count = mHotseatCellLayout.getCountX() * mHotseatCellLayout.getCountY();
            int[] loc = new int[2];
            mDragController.getLocationInDragLayer(mHotseatCellLayout, loc);
            mHotseatCellLayout.expandLayout(d.x - loc[0], d.y - loc[1]);
            mDockExpanded = count != mHotseatCellLayout.getCountX() * mHotseatCellLayout.getCountY();
        } else if (layout != mHotseatCellLayout) {
            closeDockSlot();
        }
        int[] cell = new int[2];
        findCell(layout, d.x, d.y, cell);
        if (layout != mDragOverLayout || cell[0] != mDragOverCell[0] || cell[1] != mDragOverCell[1]) {
            cleanupFolderCreation();
            mDragOverLayout = layout;
            mDragOverCell[0] = cell[0];
            mDragOverCell[1] = cell[1];
            View target = layout.getChildAt(cell[0], cell[1]);
            if (willCreateFolder(d, target)) {
                mFolderCreationAlarm.setOnAlarmListener(new Workspace$FolderCreationAlarmListener(this, layout, cell[0], cell[1]));
                mFolderCreationAlarm.setAlarm(FOLDER_CREATION_TIMEOUT);
            } else if (willAddToFolder(d, target)) {
                setDragMode(DRAG_MODE_ADD_TO_FOLDER);
            }
        }
        // held at the side of the page, the item carries on to the next page
        if (layout != mHotseatCellLayout && !isPageMoving()) {
            int[] loc = new int[2];
            mDragController.getLocationInDragLayer(this, loc);
            int edge = getWidth() / 20;
            if (d.x < loc[0] + edge && getNextPage() > 0) {
                snapToPage(getNextPage() - 1);
            } else if (d.x >= loc[0] + getWidth() - edge && getNextPage() < getPageCount() - 1) {
                snapToPage(getNextPage() + 1);
            }
        }
    }

    @Override
    public void onDragExit(DropTarget$DragObject d) {
        closeDockSlot();
        cleanupFolderCreation();
        mDragOverLayout = null;
        mDragOverCell[0] = mDragOverCell[1] = -1;
    }

    /** Closes the slot the dock opened for an item that was not dropped in it. */
    private void closeDockSlot() {
        if (mDockExpanded) {
            mDockExpanded = false;
            mHotseatCellLayout.collaspLayout();
        }
    }

    private void cleanupFolderCreation() {
        mFolderCreationAlarm.cancelAlarm();
        if (mDragFolderRingAnimator != null) {
            mDragFolderRingAnimator.animateToNaturalState();
            if (mDragOverLayout != null) {
                mDragOverLayout.hideFolderAccept(mDragFolderRingAnimator);
            }
            mDragFolderRingAnimator = null;
        }
        setDragMode(DRAG_MODE_NONE);
    }

    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        CellLayout layout = getDropLayoutAt(d.x, d.y);
        if (layout == null || !(d.dragInfo instanceof ItemInfo)) {
            return false;
        }
        if (isExternalDrop(d)) { // nothing new is removed, and widgets stay off the dock
            if (isOverRemoveArea(d.x, d.y) || (d.dragInfo instanceof PendingAddItemInfo && layout == mHotseatCellLayout)) {
                return false;
            }
        } else if (isOverRemoveArea(d.x, d.y)) {
            return true;
        }
        ItemInfo info = (ItemInfo) d.dragInfo;
        int[] cell = new int[2];
        findCell(layout, d.x, d.y, cell);
        View target = layout.getChildAt(cell[0], cell[1]);
        if (mDragMode == DRAG_MODE_CREATE_FOLDER && willCreateFolder(d, target)) {
            return true;
        }
        if (willAddToFolder(d, target)) {
            return true;
        }
        return layout.isRegionVacant(cell[0], cell[1], info.spanX, info.spanY, d.dragView);
    }

    @Override
    public void onDrop(DropTarget$DragObject d) {
        CellLayout layout = getDropLayoutAt(d.x, d.y);
        if (isExternalDrop(d)) {
            onDropExternal(d, layout);
            return;
        }
        ItemInfo info = (ItemInfo) d.dragInfo;
        View v = d.dragView;
        if (isOverRemoveArea(d.x, d.y)) {
            removeItemWithConfirm(v, d);
            return;
        }
        int[] cell = new int[2];
        findCell(layout, d.x, d.y, cell);
        View target = layout.getChildAt(cell[0], cell[1]);
        long container = layout == mHotseatCellLayout ? LauncherSettings.Favorites.CONTAINER_HOTSEAT
                : LauncherSettings.Favorites.CONTAINER_DESKTOP;
        long screenId = container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                ? (mHotseatCellLayout.mVertical ? cell[1] : cell[0]) : getScreenIdForLayout(layout);
        if (screenId == EXTRA_EMPTY_SCREEN_ID) {
            screenId = commitExtraEmptyScreen();
        }
        if (willAddToFolder(d, target)) {
            removeFromParent(v);
            addToFolder((FolderInfo) target.getTag(), (ShortcutInfo) info);
            target.invalidate();
        } else if (mDragMode == DRAG_MODE_CREATE_FOLDER && willCreateFolder(d, target)) {
            removeFromParent(v);
            layout.removeView(target);
            FolderInfo folder = new FolderInfo();
            folder.title = getResources().getString(R.string.folder_name);
            folder.isMakefolder = true;
            LauncherModel.addItemToDatabase(getContext(), folder, container, screenId, cell[0], cell[1]);
            FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, layout, folder);
            addInScreen(icon, container, screenId, cell[0], cell[1], 1, 1);
            addToFolder(folder, (ShortcutInfo) target.getTag());
            addToFolder(folder, (ShortcutInfo) info);
        } else {
            removeFromParent(v);
            addInScreen(v, container, screenId, cell[0], cell[1], info.spanX, info.spanY);
            LauncherModel.moveItemInDatabase(getContext(), info, container, screenId, cell[0], cell[1]);
            if (mDockExpanded && layout == mHotseatCellLayout) { // the dock keeps the slot
                mDockExpanded = false;
                SettingData.setDockIconNum(getContext(), mHotseatCellLayout.mHotseatScreenId,
                        mIsLandscape ? mHotseatCellLayout.getCountY() : mHotseatCellLayout.getCountX());
                updateDockLocationsInDatabase(mHotseatCellLayout);
            }
        }
        cleanupFolderCreation();
    }

    /** Puts a shortcut into the folder, in the next cell of the folder's grid, and saves it. */
    private void addToFolder(FolderInfo folder, ShortcutInfo item) {
        int index = folder.contents.size();
        int columns = Math.max(1, Launcher.getDeviceProfile().folderNumColumns);
        folder.add(item);
        LauncherModel.moveItemInDatabase(getContext(), item, folder.id, 0, index % columns, index / columns);
    }

    private void removeFromParent(View v) {
        CellLayout parent = getParentCellLayoutForView(v);
        if (parent != null) {
            parent.removeView(v);
        }
    }

    private long getScreenIdForLayout(CellLayout layout) {
        for (java.util.Map.Entry<Long, CellLayout> entry : mWorkspaceScreens.entrySet()) {
            if (entry.getValue() == layout) {
                return entry.getKey();
            }
        }
        return -1;
    }

    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        mIsDragOccuring = false;
        cleanupFolderCreation();
        mAnimatingViewIntoPlace = true;
        post(new Workspace$19(this, mDelayedResizeRunnable));
        mDelayedResizeRunnable = null;
    }

    /** Shrinks the dock by the slot an item was removed from. */
    void removeCellToHotseat() {
        mHotseatCellLayout.collaspLayout();
    }

    /** Saves the places of all dock items (after the dock changed size). */
    void updateDockLocationsInDatabase(HotseatCellLayout hotseat) {
        ShortcutAndWidgetContainer container = hotseat.getShortcutsAndWidgets();
        for (int i = 0; i < container.getChildCount(); i++) {
            Object tag = container.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                int rank = hotseat.mVertical ? info.cellY : info.cellX;
                LauncherModel.moveItemInDatabase(getContext(), info, LauncherSettings.Favorites.CONTAINER_HOTSEAT, rank,
                        info.cellX, info.cellY);
            }
        }
    }

    /**
     * The cells (spanX, spanY) a widget of this minimum size in pixels needs on a page, at least
     * one and at most the grid; measured pages give the cell size, else the device profile does.
     */
    int[] estimateItemSize(int minWidth, int minHeight, boolean springLoaded) {
        CellLayout page = getCurrentDropLayout();
        DeviceProfile grid = Launcher.getDeviceProfile();
        int cellW = page != null && page.mCellWidth > 0 ? page.mCellWidth : grid.cellWidthPx;
        int cellH = page != null && page.mCellHeight > 0 ? page.mCellHeight : grid.cellHeightPx;
        int countX = page != null ? page.getCountX() : (int) grid.numColumns;
        int countY = page != null ? page.getCountY() : (int) grid.numRows;
        int spanX = Math.max(1, Math.min(countX, (minWidth + cellW - 1) / Math.max(cellW, 1)));
        int spanY = Math.max(1, Math.min(countY, (minHeight + cellH - 1) / Math.max(cellH, 1)));
        return new int[] {spanX, spanY};
    }

    /** Asks before removing an item (dragged onto the remove bar); the dialog does the removing. */
    void removeItemWithConfirm(View v, DropTarget$DragObject d) {
        new Workspace$27(this, (ItemInfo) v.getTag()).show(v, d);
    }

    // ---- edit pane and drawer drops ----

    /** An app dragged from the drawer, or an item from the edit pane: not yet on the desktop. */
    private static boolean isExternalDrop(DropTarget$DragObject d) {
        return d.dragInfo instanceof AppInfo || d.dragInfo instanceof PendingAddItemInfo;
    }

    /** Puts an app from the drawer, or an item from the edit pane, at the cell under the drop. */
    private void onDropExternal(DropTarget$DragObject d, CellLayout layout) {
        int[] cell = new int[2];
        findCell(layout, d.x, d.y, cell);
        long container = layout == mHotseatCellLayout ? LauncherSettings.Favorites.CONTAINER_HOTSEAT
                : LauncherSettings.Favorites.CONTAINER_DESKTOP;
        long screenId = container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                ? (mHotseatCellLayout.mVertical ? cell[1] : cell[0]) : getScreenIdForLayout(layout);
        if (screenId == EXTRA_EMPTY_SCREEN_ID) {
            screenId = commitExtraEmptyScreen();
        }
        mTargetCell[0] = cell[0];
        mTargetCell[1] = cell[1];
        if (d.dragInfo instanceof PendingAddItemInfo) {
            completePendingDrop((PendingAddItemInfo) d.dragInfo, container, screenId);
        } else {
            ShortcutInfo info = new ShortcutInfo((AppInfo) d.dragInfo);
            LauncherModel.addItemToDatabase(getContext(), info, container, screenId, cell[0], cell[1]);
            addInScreen(mLauncher.createShortcut(info), container, screenId, cell[0], cell[1], 1, 1);
        }
        cleanupFolderCreation();
    }

    /**
     * Finishes an edit-pane item aimed at mTargetCell of the screen: a built-in widget through
     * Workspace$21, a shortcut action or system widget through Workspace$22.
     */
    void completePendingDrop(PendingAddItemInfo item, long container, long screenId) {
        item.container = container;
        item.screenId = screenId;
        if (item instanceof PendingAddKKWidgetInfo) {
            new Workspace$21(this, (PendingAddKKWidgetInfo) item, item, container, screenId).run();
        } else {
            new Workspace$22(this, item, item, container, screenId).run();
        }
    }

    // ---- settings ----
    /** Whether a swipe-down or swipe-up gesture has an action (set by the settings and the gesture chooser). */
    public static boolean mSwipeGestureOn;

    // ---- gestures ----
    /** Whether the other gesture groups have an action (set by the gesture chooser, AppChooserActivity). */
    public static boolean mPinchGestureOn;
    public static boolean mDoubleTapGestureOn;
    public static boolean sTwoFingersUpDownOn;
    public static boolean sTwoFingersRotateOn;
}
