/*
 * Shows a full-screen hand-gesture guide and a bottom-right tip as two toast windows. Each window
 * is opened and closed by invoking show and hide on the toast's internal mTN object, found through
 * reflection, rather than by calling Toast.show(). getInstance makes one shared instance on the
 * application context, and the constructor inflates both layouts and builds guideAnimator as a
 * press step followed by a move step. showGuide must come before hideGuide, and showTip before
 * hideTip, because the reflected methods and TN objects are only looked up when showing. Helper
 * runnables and listeners share state through the package-private fields: handler, repeatCount,
 * the runnables, the durations and the views.
 */
package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.huawei.launcher.Utilities;
import com.huaweilauncher.nova3e.launchemfortheme.side.view.SwitchButton;
import com.pdfteampro.trangyeu.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class HandGuideOverlay2 {
    /**
     * Created lazily by getInstance and never cleared, so the Context passed on later calls is
     * ignored.
     */
    private static HandGuideOverlay2 instance;
    /**
     * Whole guide run in ms, recomputed by each showGuide call; restartRunnable is posted this
     * long after the guide window first shows.
     */
    private int totalDuration;
    /**
     * Delay in ms before tipRunnable runs once showTip opens the tip. It starts at 0, which posts
     * nothing; TouchDismissListener sets it to tipDisplayDuration.
     */
    int tipRedisplayDelay;
    private WindowManager.LayoutParams guideParams;
    private WindowManager.LayoutParams tipParams;
    private Object guideToastTN;
    private Object tipToastTN;
    /**
     * These stay null until the first showGuide or showTip. Invoking through a null one throws a
     * NullPointerException, which the show and hide methods catch without output.
     */
    private Method showGuideMethod;
    private Method hideGuideMethod;
    private Method showTipMethod;
    private Method hideTipMethod;
    /**
     * Guard against showing or hiding the same window twice; set to true even when the reflective
     * show call failed.
     */
    private boolean guideShowing = false;
    private boolean tipShowing = false;
    /**
     * Reset to 0 by showGuide and by TouchDismissListener.
     */
    int repeatCount = 0;
    /**
     * Bound to the looper of the thread that first calls getInstance, so every posted runnable
     * runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Per-step animation time in ms; it is copied into guideAnimator only in the constructor.
     */
    private int animDuration = 800;
    int pauseDuration = 500;
    int repeatTimes = 6;
    /**
     * 15 seconds; TouchDismissListener copies it into tipRedisplayDelay.
     */
    int tipDisplayDuration = 15000;
    /**
     * Created once and reused, so removeCallbacks with the same object cancels earlier posts of
     * it.
     */
    Runnable startAnimRunnable = new AnimationStartRunnable(this);
    Runnable restartRunnable = new ClearRunnable(this);
    Runnable tipRunnable = new ResetRunnable(this);
    private Context context;
    private Toast guideToast;
    private Toast tipToast;
    View guideView;
    View scrollView;
    ImageView handView;
    ImageView handPressedView;
    SwitchButton guideSwitch;
    AnimatorSet guideAnimator;
    private WindowManager windowManager;
    private View tipView;
    private TextView tipText;
    private ImageView closeButton;

    private HandGuideOverlay2(Context context) {
        this.context = context;
        if (guideToast == null) {
            this.guideToast = new Toast(this.context);
        }
        if (tipToast == null) {
            this.tipToast = new Toast(this.context);
        }
        // Inflated without a parent because the view is hosted by the toast's window.
        this.guideView = LayoutInflater.from(this.context).inflate(R.layout.hand_guide, null);
        // Any touch on the guide goes to TouchDismissListener, which cancels the animation and
        // brings up the tip.
        this.guideView.setOnTouchListener(new TouchDismissListener(this));
        this.scrollView = this.guideView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.hand_to_scroll_view);
        this.handView = (ImageView) this.guideView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.iv_hand);
        this.handPressedView = (ImageView) this.guideView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.iv_hand_pressed);
        this.guideSwitch = (SwitchButton) this.guideView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.guide_switch);
        this.guideAnimator = new AnimatorSet();
        AnimatorSet animatorSetPress = new AnimatorSet();
        AnimatorSet animatorSetMove = new AnimatorSet();
        // Screen metrics are read once here, so the animation distances below stay fixed to the
        // display size at construction.
        DisplayMetrics dm = new DisplayMetrics();
        final Resources res = this.context.getResources();
        this.windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.windowManager.getDefaultDisplay().getMetrics(dm);
        // Press step: the scroll view rises 120 dp and the pressed hand rises 20 dp at the same
        // time. Each animator has one target value, so it runs from the view's current translation
        // to that value.
        animatorSetPress.playTogether( new Animator[]{ObjectAnimator.ofFloat(this.scrollView, ViewAnimator.TRANSLATION_Y, new float[]{(float) (-Utilities.pxFromDp(120.0f, dm))}), ObjectAnimator.ofFloat(this.handPressedView, ViewAnimator.TRANSLATION_Y, new float[]{(float) (-Utilities.pxFromDp(20.0f, dm))})});
        animatorSetPress.addListener(new CollapseEndListener(this, dm));
        // Move step: the hand slides right to half the screen width minus the switch's right
        // margin, its width and twice its padding. For example, 1080 px wide with 40, 100 and 10
        // px gives 540 − 160 = 380 px, while the hand's Y translation returns to 0.
        animatorSetMove.playTogether( new Animator[]{ObjectAnimator.ofFloat(this.handView, ViewAnimator.TRANSLATION_X, new float[]{(float) ((dm.widthPixels / 2) - (res.getDimensionPixelOffset(R.dimen.guide_switch_margin_right) + (res.getDimensionPixelOffset(R.dimen.guide_switch_width) + (res.getDimensionPixelOffset(com.huaweilauncher.nova3e.launchemfortheme.R.dimen.guide_switch_button_padding) * 2))))}), ObjectAnimator.ofFloat(this.handView, ViewAnimator.TRANSLATION_Y, new float[]{0.0f})});
        animatorSetMove.addListener(new ExpandEndListener(this, dm, res));
        // Applied to both child sets, so one full pass takes 2 × 800 = 1600 ms, which matches
        // animDuration × 2 in showGuide.
        this.guideAnimator.setDuration((long) this.animDuration);
        // Press runs first; move starts when press ends.
        this.guideAnimator.playSequentially(new Animator[]{animatorSetPress, animatorSetMove});
        this.guideAnimator.addListener(new AnimationStartListener(this));
        this.tipView = LayoutInflater.from(this.context).inflate(R.layout.hand_guide_tip, null);
        this.tipText = (TextView) this.tipView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.tv_show_tip);
        this.tipText.setOnClickListener(new RestartClickListener(this));
        this.closeButton = (ImageView) this.tipView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.iv_close_tip);
        this.closeButton.setOnClickListener(new ScheduleClickListener(this));
    }

    /**
     * Keeps the application context rather than the caller's, so the shared instance does not hold
     * on to an activity.
     */
    public static HandGuideOverlay2 getInstance(Context context) {
        if (instance == null) {
            instance = new HandGuideOverlay2(context.getApplicationContext());
        }
        return instance;
    }

    public final void showGuide() {
        this.repeatCount = 0;
        // Set invisible on every call, even when the window is already up; nothing in this method
        // makes it visible again.
        this.guideView.setVisibility(View.INVISIBLE);
        // With the defaults: (500 + 800 × 2) × 6 = 12600 ms before restartRunnable runs.
        this.totalDuration = (this.pauseDuration + this.animDuration * 2) * this.repeatTimes;
        // When the guide is already showing, only the animation start below is posted again;
        // window setup and the restart timer are left as they are.
        if (!this.guideShowing) {
            this.guideToast.setView(this.guideView);
            // Drive the toast's internal TN object directly to control its window
            try {
                // mTN is Toast's private helper, and its show and hide methods and its mParams
                // layout parameters are fetched and used below. If any lookup fails, the error is
                // printed and the remaining fields keep their earlier values.
                Field tNField = Toast.class.getDeclaredField("mTN");
                tNField.setAccessible(true);
                this.guideToastTN = tNField.get(this.guideToast);
                this.showGuideMethod = this.guideToastTN.getClass().getMethod("show", new Class[0]);
                this.hideGuideMethod = this.guideToastTN.getClass().getMethod("hide", new Class[0]);
                Field tnParamsField = this.guideToastTN.getClass().getDeclaredField("mParams");
                tnParamsField.setAccessible(true);
                this.guideParams = (WindowManager.LayoutParams) tnParamsField.get(this.guideToastTN);
                // Not focusable, so key input stays with the window underneath; laid out over the
                // whole screen in fullscreen mode.
                this.guideParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                this.guideParams.gravity = Gravity.CENTER;
                DisplayMetrics dm = new DisplayMetrics();
                this.windowManager.getDefaultDisplay().getMetrics(dm);
                // Full width, and height equal to the screen height in pixels.
                this.guideParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Read fresh on each setup, unlike the animation distances fixed in the
                // constructor.
                this.guideParams.height = dm.heightPixels;
                // The TN is handed the guide view directly, before show is invoked below.
                Field tnNextViewField = this.guideToastTN.getClass().getDeclaredField("mNextView");
                tnNextViewField.setAccessible(true);
                tnNextViewField.set(this.guideToastTN, this.guideToast.getView());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the reflection above failed, showGuideMethod may be null. The
            // NullPointerException is then caught without output, and guideShowing is still set.
            try {
                this.showGuideMethod.invoke(this.guideToastTN, new Object[0]);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
            this.guideShowing = true;
            // Removing first keeps only one restartRunnable pending, even if an earlier post is
            // still queued.
            if (this.totalDuration > 0) {
                this.handler.removeCallbacks(this.restartRunnable);
                this.handler.postDelayed(this.restartRunnable, (long) this.totalDuration);
            }
        }
        // Posted rather than started here, so the animation begins on a later turn of the
        // handler's loop, after the window setup above.
        this.handler.post(this.startAnimRunnable);
    }

    public final void showTip() {
        // Repeated calls while the tip is up do nothing, and that includes not rescheduling
        // tipRunnable.
        if (!this.tipShowing) {
            this.tipToast.setView(this.tipView);
            try {
                Field tNField = Toast.class.getDeclaredField("mTN");
                tNField.setAccessible(true);
                this.tipToastTN = tNField.get(this.tipToast);
                this.showTipMethod = this.tipToastTN.getClass().getMethod("show", new Class[0]);
                this.hideTipMethod = this.tipToastTN.getClass().getMethod("hide", new Class[0]);
                Field tnParamsField = this.tipToastTN.getClass().getDeclaredField("mParams");
                tnParamsField.setAccessible(true);
                this.tipParams = (WindowManager.LayoutParams) tnParamsField.get(this.tipToastTN);
                // Not focusable, and allowed to extend past the screen edges.
                this.tipParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                // Anchored to the bottom-right corner.
                this.tipParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                // Fetched again from the application context, replacing the manager obtained in
                // the constructor.
                this.windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                this.windowManager.getDefaultDisplay().getMetrics(dm);
                this.tipParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                // One fifth of the screen height, e.g. 1920 px gives 384 px. Width wraps content.
                this.tipParams.height = dm.heightPixels / 5;
                Field tnNextViewField = this.tipToastTN.getClass().getDeclaredField("mNextView");
                tnNextViewField.setAccessible(true);
                tnNextViewField.set(this.tipToastTN, this.tipToast.getView());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                this.showTipMethod.invoke(this.tipToastTN, new Object[0]);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
            this.tipShowing = true;
            // Zero until a touch on the guide sets it, so a showTip made before any guide touch
            // schedules nothing.
            if (this.tipRedisplayDelay > 0) {
                this.handler.removeCallbacks(this.tipRunnable);
                this.handler.postDelayed(this.tipRunnable, (long) this.tipRedisplayDelay);
            }
        }
    }

    /**
     * Closes only the guide window; a pending restartRunnable and a running guideAnimator are left
     * untouched.
     */
    public final void hideGuide() {
        if (this.guideShowing) {
            try {
                this.hideGuideMethod.invoke(this.guideToastTN, new Object[0]);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
            // Cleared even when the invoke failed, so the next showGuide repeats the full window
            // setup.
            this.guideShowing = false;
        }
    }

    /**
     * Closes only the tip window; a pending tipRunnable stays scheduled.
     */
    public final void hideTip() {
        if (this.tipShowing) {
            try {
                this.hideTipMethod.invoke(this.tipToastTN, new Object[0]);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
            this.tipShowing = false;
        }
    }
}
