/*
 * Shows a full-screen overlay window in which a hand image slides diagonally toward a switch,
 * turns into a pressed hand and ticks the switch. The cycle repeats a set number of times.
 * startAddGuideView inflates the view and builds one AnimatorSet whose listener drives the loop:
 * each start resets the hand, and each end posts either the next start or the removal on mHandler.
 * removeGuideView ends the guide early or late. It clears the pending posts and nulls mView, which
 * the end listener checks so a cancelled run schedules nothing more.
 */
package com.huawei.launcher.notificationbadge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The notification-access guide for the Android versions where CustomToast's hidden toast window
 * no longer shows: the same hand-and-switch animation in an overlay window over the system
 * settings. It needs the draw-over-other-apps permission; without it no guide is shown.
 */
public final class NotificationAccessGuideAnimManager {
    private final Context mContext;
    private final WindowManager mWindowManager;
    /**
     * Bound to the looper of the thread that builds the manager, so the posted runnables and the
     * animation callbacks all run on that thread.
     */
    private final Handler mHandler = new Handler();
    private View mView;
    private View mHand;
    private View mPressedHand;
    private View mSwitch;
    private AnimatorSet mGuideAnim;
    /**
     * Number of cycles started since the guide was added. It is reset to 0 when the window is
     * added and raised in onAnimationStart.
     */
    int mAnimCount;

    private final Runnable mStartAnim = new Runnable() {
        @Override
        public void run() {
            mGuideAnim.start();
        }
    };

    private final Runnable mRemove = new Runnable() {
        @Override
        public void run() {
            removeGuideView();
        }
    };

    public NotificationAccessGuideAnimManager(Context context) {
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Adds the guide over the screen and plays the hand moving to the switch, as CustomToast does. */
    public void startAddGuideView() {
        // A second call while the guide is up does nothing. Without the overlay permission,
        // addView with TYPE_APPLICATION_OVERLAY would fail, so no guide is shown.
        if (mView != null || !Settings.canDrawOverlays(mContext)) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.notification_access_guide_view, null);
        mHand = mView.findViewById(R.id.iv_hand);
        mPressedHand = mView.findViewById(R.id.iv_hand_pressed);
        mSwitch = mView.findViewById(R.id.guide_switch);
        // The overlay is touchable and covers the screen, so any tap anywhere dismisses the guide
        // at once.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeGuideView();
                return true;
            }
        });
        // Each cycle moves the hand right by this many pixels and up by the same amount, because a
        // negative Y translation is upward.
        float move = mContext.getResources().getDimensionPixelOffset(R.dimen.notification_guide_view_padding);
        mGuideAnim = new AnimatorSet();
        mGuideAnim.playTogether(ObjectAnimator.ofFloat(mHand, View.TRANSLATION_X, move),
                ObjectAnimator.ofFloat(mHand, View.TRANSLATION_Y, -move));
        mGuideAnim.setDuration(CustomToast.DEFAULT_ANIM_LENGTH);
        mGuideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The reset to the origin happens on every start, so each repeat begins from the
                // same unpressed pose even though the previous cycle ended with the hand moved.
                mAnimCount++;
                mHand.setVisibility(View.VISIBLE);
                mHand.setTranslationX(0f);
                mHand.setTranslationY(0f);
                mPressedHand.setVisibility(View.GONE);
                setSwitch(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mView == null) {
                    return;
                }
                mHand.setVisibility(View.GONE);
                mPressedHand.setVisibility(View.VISIBLE);
                setSwitch(true);
                // With DEFAULT_ANIM_REPEAT_TIMES set to N, starts 1 to N-1 end by posting another
                // start. After the Nth start, mAnimCount equals N, so mRemove is posted instead.
                mHandler.postDelayed(mAnimCount < CustomToast.DEFAULT_ANIM_REPEAT_TIMES ? mStartAnim : mRemove,
                        CustomToast.DEFAULT_ANIM_REPEAT_DELAY);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        mWindowManager.addView(mView, params);
        mAnimCount = 0;
        // The first cycle starts 600 ms after the window is added.
        mHandler.postDelayed(mStartAnim, 600L);
    }

    /** Stops the animation and takes the guide away. */
    public void removeGuideView() {
        // Clearing both posts first stops a delayed start or remove from firing after the guide is
        // gone, even when mView is already null.
        mHandler.removeCallbacks(mStartAnim);
        mHandler.removeCallbacks(mRemove);
        if (mView == null) {
            return;
        }
        // mView is nulled before cancel() because AnimatorSet.cancel() calls onAnimationEnd. That
        // listener then sees null and returns without swapping hands or posting another cycle.
        View view = mView;
        mView = null;
        mGuideAnim.cancel();
        mWindowManager.removeView(view);
    }

    /**
     * Views that do not implement Checkable are left unchanged.
     */
    private void setSwitch(boolean checked) {
        if (mSwitch instanceof Checkable) {
            ((Checkable) mSwitch).setChecked(checked);
        }
    }
}
