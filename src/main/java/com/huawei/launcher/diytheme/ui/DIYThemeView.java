/*
 * Shows a three-column grid of wallpaper, theme-icon or decorate items, with a preview dialog
 * above it that slides down when an item is tapped and is then filled with that item's preview.
 * setData picks the mode through showType, and each mode reads its data list at an index offset
 * past the leading special items. onItemClick either handles a special item directly or scrolls
 * the item under the dialog, animates the dialog open and calls LoadDataToShow. Previews are
 * loaded through Picasso, through cached files under FileUtil paths, or through one cancellable
 * AsyncTask per mode, with the host activity told through startload and loadDone. The static
 * fields curSelectedTheme and useSelectdTheme carry the icon-theme choice over to decorate mode.
 */
package com.huawei.launcher.diytheme.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.launcher.diytheme.act.DIYThemeActivity;
import com.huawei.launcher.diytheme.adapter.DIYThemeAdapter;
import com.huawei.launcher.diytheme.model.DecorateBean;
import com.huawei.launcher.diytheme.model.OnLoadDataListener;
import com.huawei.launcher.diytheme.model.ThemeIconBeans;
import com.huawei.launcher.diytheme.task.DecorateWorkerTask;
import com.huawei.launcher.diytheme.task.IconThemeWokerTask;
import com.huawei.launcher.diytheme.util.DIYUtils;
import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huawei.launcher.util.FileUtil;
import com.huawei.launcher.util.UIUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DIYThemeView extends FrameLayout implements DIYThemeAdapter.OnItemClickListener {
    /**
     * Values of showType; each mode's click and load logic is picked by comparing showType with
     * these.
     */
    public static String WALLPAPER = "wallpaper";

    public static String THEMEICON = "theme_icon";

    public static String DECORATE = "decorate";

    /**
     * Name of the icon theme last loaded in THEMEICON mode, or null after the native-icon item is
     * picked; decorate mode builds its preview folder path from it. Static, so it is shared by
     * every instance.
     */
    public static String curSelectedTheme = null;

    /**
     * Set to -1 on most decorate picks and to 2 only when the current theme's own decorate item is
     * chosen.
     */
    public static int useSelectdTheme = -1;

    public interface CheckResLoadState {
        public void startload();

        public void loadDone();
    }

    /**
     * Element type depends on showType: WallpaperDataBeans, ThemeIconBeans or DecorateBean.
     */
    private List data;

    public CheckResLoadState resLoadListener;

    private DIYThemeAdapter mAdapter;

    RecyclerView mRecyclerView;

    FrameLayout mDisplayDialog;

    GridLayoutManager glm;

    private ShowDecoratePreview mDecoratePreview;

    private ImageView wallpaperView;

    private DIYThemeIconPreview themeIconView;

    /**
     * 0 when the dialog has closed or finished following the list, 1 once it is fully open, 2
     * while any of its animations is running.
     */
    private int mDialogState = 0;

    private String showType = WALLPAPER;

    /**
     * Last list position clicked; -1 means none, so the next click is never treated as a repeat.
     */
    int curClickPosition = -1;

    ProgressBar mProgressBar;

    private int imageWidth = 0;

    private int imageHeight = 0;

    /**
     * Each list keeps only the most recent worker task, because older ones are cancelled and
     * cleared before a new one is added.
     */
    private List decorateTask = new ArrayList();

    private List iconTask = new ArrayList();

    public DIYThemeView(Context context) {
        super(context);
        init(context);
    }

    public DIYThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.diy_view, this,
                true);
        mDisplayDialog = (FrameLayout) findViewById(R.id.display_dialog);
        mDecoratePreview = (ShowDecoratePreview) findViewById(R.id.decorate_display);
        wallpaperView = (ImageView) findViewById(R.id.wallpaper_display);
        themeIconView = (DIYThemeIconPreview) findViewById(R.id.theme_icon_display);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        glm = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressBar = (ProgressBar) findViewById(R.id.load);
        // Requires this view to be inflated with a DIYThemeActivity as its context, or the cast
        // throws.
        resLoadListener = (DIYThemeActivity) getContext();
        // the preview dialog follows the list while its head is in view
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the head item has scrolled out of view, an open dialog is closed.
                if (glm.findFirstVisibleItemPosition() != 0) {
                    if (getDialogState() == 1) {
                        closeDropDownDialog();
                    }
                } else {
                    // With the head still showing and the dialog opened for an item past position
                    // 3, the dialog is animated back up rather than moved with the scroll offset.
                    if (getDialogState() == 1 && curClickPosition > 3) {
                        mRecyclerView.getTop();
                        ValueAnimator mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        mAnimator.setDuration(200);
                        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                View topItemView = mRecyclerView.getChildAt(0);
                                // Target offset: the head container's top if it is the first
                                // child, else the full dialog height upward; fraction 0.5 with a
                                // 400 px dialog gives -200.
                                float maxScroll = -mDisplayDialog.getHeight();
                                if (topItemView != null
                                        && topItemView.getId() == R.id.diy_head_container) {
                                    maxScroll = topItemView.getTop();
                                }
                                float fraction = animation.getAnimatedFraction();
                                float y = maxScroll * fraction;
                                mDisplayDialog.setTranslationY(y);
                            }
                        });
                        mAnimator.addListener(new AnimatorListenerAdapter() {
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                setDialogState(2);
                            }

                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                setDialogState(0);

                            }
                        });
                        mAnimator.start();
                    } else {
                        // Otherwise the dialog moves up with the list, capped at its own height:
                        // offset 100 with height 400 gives -100, offset 600 gives -400.
                        int offScroll = mRecyclerView.computeVerticalScrollOffset();
                        if (offScroll <= mDisplayDialog.getHeight()) {
                            mDisplayDialog.setTranslationY(-offScroll);
                        } else {
                            mDisplayDialog.setTranslationY(-mDisplayDialog.getHeight());
                        }
                    }
                }
            }
        });
        imageWidth = UIUtil.dip2px(context, 200);
        imageHeight = UIUtil.dip2px(context, 320);
    }

    /**
     * Clearing curClickPosition lets the same position be clicked again after the data changes.
     */
    public final void setData(List data_list, String showType) {
        curClickPosition = -1;
        data = data_list;
        this.showType = showType;
        if (TextUtils.equals(showType, WALLPAPER)) {
            // The current system wallpaper is shown only when the preview has no image yet, so a
            // chosen wallpaper is not replaced.
            if (data != null && wallpaperView.getDrawable() == null) {
                wallpaperView.setImageBitmap(DIYUtils.getCurrentWallpaper(getContext()));
            }
        }
        // The first call creates the adapter and registers this view for clicks; later calls reuse
        // it and scroll item 0 to just under the dialog.
        if (mAdapter == null) {
            mAdapter = new DIYThemeAdapter(data, showType, getContext());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        } else {
            mAdapter.setData(data, showType);
            scrollSpecificPositionToBottom(0);
        }
    }

    public final ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * Always starts from translation 0, whatever the dialog's current offset, and ends one dialog
     * height up; state is 2 during updates and 0 at the end.
     */
    public final void closeDropDownDialog() {
        ObjectAnimator alDialogMoveDown = ObjectAnimator.ofFloat(mDisplayDialog,
                "translationY", 0, -mDisplayDialog.getHeight());
        alDialogMoveDown.setDuration(300);
        alDialogMoveDown.setInterpolator(new LinearInterpolator());
        alDialogMoveDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setDialogState(0);
            }
        });
        alDialogMoveDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDialogState(2);
            }
        });
        alDialogMoveDown.start();
    }

    /**
     * Does nothing unless the position is on screen. It scrolls so the item's top lines up with
     * the dialog's bottom edge: with the item's top at 900 and a 600 px dialog it scrolls by 300.
     */
    public final void scrollSpecificPositionToBottom(int position) {
        int first = glm.findFirstVisibleItemPosition();
        int end = glm.findLastVisibleItemPosition();
        // The child index is the position minus the first visible position, since RecyclerView
        // children hold only the visible items.
        View head = mRecyclerView.getChildAt(position - first);
        if (first <= position && position <= end && head != null) {
            View temp = mRecyclerView.getChildAt(position - first);
            int top = temp.getTop() - mDisplayDialog.getHeight();
            mRecyclerView.smoothScrollBy(0, top);
        }
    }

    @Override
    public final void onItemClick(int position) {
        // A repeat click on the current position is ignored, so the preview is not reloaded.
        if (curClickPosition == position) {
            return;
        } else {
            curClickPosition = position;
        }
        // Position 1 in wallpaper mode opens a system image picker; the activity receives the
        // result under request code 5 and the dialog is not opened.
        if (TextUtils.equals(showType, WALLPAPER) && position == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ((DIYThemeActivity) getContext()).startActivityForResult(intent, 5);
            return;
        }
        // Position 1 in icon mode shows the native icons and clears the chosen theme, so decorate
        // mode no longer finds that theme's folder.
        if (TextUtils.equals(showType, THEMEICON) && position == 1) {
            if (position == 1) {
                themeIconView.LoadNativeIcon();
            }
            curSelectedTheme = null;
            return;
        }
        // In decorate mode position 1 loads the local DIY icons and position 2 applies the current
        // theme's own decorate when it has one; both return without opening the dialog.
        if (TextUtils.equals(showType, DECORATE) && (position == 1 || position == 2)) {
            if (position == 1) {
                mDecoratePreview.readLocalDIYIcon();
                mDecoratePreview.setTag(null);
                useSelectdTheme = -1;
                return;
            } else if (position == 2) {
                // If the current theme has no decorate, position 2 falls through and opens the
                // dialog like an ordinary item.
                if (DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH
                        + curSelectedTheme + "_preview")) {
                    useSelectdTheme = 2;
                    if (curSelectedTheme != null
                            && DIYUtils.checkResAvailable(FileUtil.THEME_FILE_PATH + curSelectedTheme
                            + "_preview")) {
                        mDecoratePreview.useCurThemeDecorate(FileUtil.THEME_FILE_PATH
                                + curSelectedTheme + "_preview");
                    }
                    return;
                }
            }
        }
        // The item is scrolled under the dialog first, then the dialog slides from its current
        // offset down to 0 over 400 ms.
        scrollSpecificPositionToBottom(position);
        ObjectAnimator alDialogMoveDown = ObjectAnimator.ofFloat(mDisplayDialog,
                "translationY", mDisplayDialog.getTranslationY(), 0);
        alDialogMoveDown.setDuration(400);
        final int finalPosition = position;
        alDialogMoveDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Loading starts as the animation starts, so the preview fills in while the dialog
                // is still moving.
                LoadDataToShow(finalPosition);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setDialogState(1);
            }
        });
        alDialogMoveDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDialogState(2);
            }
        });
        alDialogMoveDown.start();
    }

    // list positions are offset from data indices by the header items
    public final void LoadDataToShow(int position) {
        if (TextUtils.equals(showType, WALLPAPER)) {
            // Positions 0 and 1 are not wallpapers, so nothing is loaded for them; position 2 maps
            // to data index 0.
            if (position > 1) {
                WallpaperDataBeans wallpaperBeans = (WallpaperDataBeans) data.get(position - 2);
                mProgressBar.setVisibility(View.VISIBLE);
                // startload and loadDone bracket the load, but Picasso's onError only hides the
                // progress bar and does not call loadDone.
                resLoadListener.startload();
                // Both branches load the full WallpaperUri; the thumbnail path and URI only decide
                // whether to try at all.
                if (WallpaperUtil.NetWallpaperThumbExists(wallpaperBeans.WallpaperThumbPath)) {
                    Picasso
                            .with(getContext())
                            .load(wallpaperBeans.WallpaperUri)
                            .placeholder(R.drawable.ic_load_images)
                            .into(wallpaperView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    mProgressBar.setVisibility(View.GONE);
                                    resLoadListener.loadDone();
                                }

                                @Override
                                public void onError() {
                                    mProgressBar.setVisibility(View.GONE);
                                }
                            });
                } else {
                    if (!TextUtils.isEmpty(wallpaperBeans.WallpaperThumbUri)) {
                        Picasso
                                .with(getContext())
                                .load(wallpaperBeans.WallpaperUri)
                                .placeholder(R.drawable.ic_load_images)
                                .into(wallpaperView, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        mProgressBar.setVisibility(View.GONE);
                                        resLoadListener.loadDone();
                                    }

                                    @Override
                                    public void onError() {
                                        mProgressBar.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        // With no local thumbnail and no thumbnail URI, the preview is cleared to
                        // the placeholder background and the load counts as done.
                        wallpaperView.setImageDrawable(null);
                        wallpaperView.setBackgroundResource(R.drawable.ic_load_images);
                        mProgressBar.setVisibility(View.GONE);
                        resLoadListener.loadDone();
                    }
                }
                // The chosen bean is kept as the preview view's tag, where it can be read back
                // through getWallpaperView.
                wallpaperView.setTag(wallpaperBeans);
            }
        } else if (TextUtils.equals(showType, THEMEICON)) {
            ThemeIconBeans themeIconBeans = (ThemeIconBeans) data.get(position - 2);
            // Recorded before loading, so decorate mode uses this theme even while its icons are
            // still being fetched.
            curSelectedTheme = themeIconBeans.theme_name_cn;
            // A usable cached preview folder is shown at once; pending workers are cancelled first
            // so they cannot overwrite it later.
            if (DIYUtils.checkResAvailable(FileUtil.THEME_FILE_PATH + themeIconBeans.theme_name_cn
                    + "_preview")) {
                if (iconTask.size() > 0) {
                    for (int i = 0; i < iconTask.size(); i++) {
                        ((IconThemeWokerTask) iconTask.get(i)).cancel(true);
                    }
                    iconTask.clear();
                }
                mProgressBar.setVisibility(View.GONE);
                resLoadListener.loadDone();
                themeIconView.LoadBitmap(themeIconBeans.theme_name_cn);
            } else {
                // Otherwise any partial preview folder is deleted, and a fresh worker rebuilds it.
                DIYUtils.delete(new File(FileUtil.THEME_FILE_PATH
                        + themeIconBeans.theme_name_cn + "_preview"));
                if (mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                resLoadListener.startload();
                if (iconTask.size() > 0) {
                    for (int i = 0; i < iconTask.size(); i++) {
                        ((IconThemeWokerTask) iconTask.get(i)).cancel(true);
                    }
                    iconTask.clear();
                }
                IconThemeWokerTask task = new IconThemeWokerTask(themeIconBeans, themeIconView, null, new OnLoadDataListener() {
                    @Override
                    public void loadDataSuccess(Object data) {
                        mProgressBar.setVisibility(View.GONE);
                        resLoadListener.loadDone();
                    }

                    @Override
                    public void loadDataFailed() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
                iconTask.add(task);

                // Up to HONEYCOMB_MR1 plain execute is used; later versions run on the thread pool
                // executor, not the default serial one.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
            themeIconView.setTag(themeIconBeans);
        } else if (TextUtils.equals(showType, DECORATE)) {
            // Reset here so an ordinary decorate pick drops the earlier use of the theme's own
            // decorate.
            useSelectdTheme = -1;
            DecorateBean decorateBean;
            // When the current theme has its own decorate, that extra item shifts the list by one
            // more: position 4 maps to index 1 instead of 2.
            if (DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + curSelectedTheme
                    + "_preview")) {
                decorateBean = (DecorateBean) data.get(position - 3);
            } else {
                decorateBean = (DecorateBean) data.get(position - 2);
            }
            // Cached decorate previews live in a hidden folder under ROOT_PATH named after the
            // bean; when present they are loaded directly.
            if (DIYUtils.checkResAvailable(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + decorateBean.name)) {
                if (decorateTask.size() > 0) {
                    for (int i = 0; i < decorateTask.size(); i++) {
                        ((DecorateWorkerTask) decorateTask.get(i)).cancel(true);
                    }
                    decorateTask.clear();
                }
                mProgressBar.setVisibility(View.GONE);
                mDecoratePreview.LoadBitmap(decorateBean.name);
                resLoadListener.loadDone();
            } else {
                DIYUtils.delete(new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + decorateBean.name));
                if (mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                resLoadListener.startload();
                DecorateWorkerTask decorateTaskThread = new DecorateWorkerTask(decorateBean, mDecoratePreview, new OnLoadDataListener() {
                    @Override
                    public void loadDataSuccess(Object data) {
                        mProgressBar.setVisibility(View.GONE);
                        resLoadListener.loadDone();
                    }

                    @Override
                    public void loadDataFailed() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
                // Earlier decorate workers are cancelled just before the new one is stored, so at
                // most one stays tracked.
                if (decorateTask.size() > 0) {
                    for (int i = 0; i < decorateTask.size(); i++) {
                        ((DecorateWorkerTask) decorateTask.get(i)).cancel(true);
                    }
                    decorateTask.clear();
                }
                decorateTask.add(decorateTaskThread);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    decorateTaskThread.execute();
                } else {
                    decorateTaskThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
            // The bean stays on the preview's tag; the local DIY item clears this tag in
            // onItemClick.
            mDecoratePreview.setTag(decorateBean);
        }
    }

    public final void setDialogState(int mDialogState) {
        this.mDialogState = mDialogState;
    }

    public final int getDialogState() {
        return mDialogState;
    }

    public final RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Exactly one of the decorate and icon previews stays visible; the wallpaper preview is not
     * changed.
     */
    public final void collocterViewVisiably(boolean isDecorateVisiable) {
        if (isDecorateVisiable) {
            mDecoratePreview.setVisibility(View.VISIBLE);
            themeIconView.setVisibility(View.GONE);
        } else {
            mDecoratePreview.setVisibility(View.GONE);
            themeIconView.setVisibility(View.VISIBLE);
        }
    }

    public final ImageView getWallpaperView() {
        return wallpaperView;
    }

    public final DIYThemeIconPreview getThemeIconView() {
        return themeIconView;
    }

    public final ShowDecoratePreview getDecoratePreview() {
        return mDecoratePreview;
    }
}
