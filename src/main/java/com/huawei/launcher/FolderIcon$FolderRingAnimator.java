package com.huawei.launcher;

import android.animation.ValueAnimator;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The ring that grows under a cell while an item dragged over it would make (or join) a folder there. The
 * CellLayout it is shown in (CellLayout.showFolderAccept) draws a circle of getOuterRingSize() centred on cell
 * (mCellX, mCellY); the size grows to 1.3 icon sizes in the accept state and shrinks to 0 (nothing drawn) in the
 * natural state.
 */
public class FolderIcon$FolderRingAnimator {
    private static final int DURATION = 100;
    private static final float ACCEPT_SCALE = 1.3f;

    public int mCellX;
    public int mCellY;
    private CellLayout mCellLayout;
    private final int mIconSize;
    private float mOuterRingSize;
    private ValueAnimator mAnimator;

    /** folderIcon is the folder under the ring, or null where a new folder would be made; the ring looks the same. */
    public FolderIcon$FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
        mIconSize = launcher.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size);
    }

    public void setCell(int x, int y) {
        mCellX = x;
        mCellY = y;
    }

    public void setCellLayout(CellLayout layout) {
        mCellLayout = layout;
    }

    public float getOuterRingSize() {
        return mOuterRingSize;
    }

    public void animateToAcceptState() {
        animateTo(ACCEPT_SCALE * mIconSize);
    }

    public void animateToNaturalState() {
        animateTo(0f);
    }

    private void animateTo(float size) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = LauncherAnimUtils.ofFloat(mOuterRingSize, size);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOuterRingSize = (Float) animation.getAnimatedValue();
                mCellLayout.invalidate();
            }
        });
        mAnimator.start();
    }
}
