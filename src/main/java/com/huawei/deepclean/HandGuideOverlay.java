package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.huawei.launcher.Utilities;
import com.huaweilauncher.nova3e.launchemfortheme.side.view.SwitchButton;
import com.pdfteampro.trangyeu.R;

/**
 * Process-wide overlay that animates a hand toggling a switch, then shows a small tip after the
 * user touches it.
 */
public final class HandGuideOverlay {
    private static HandGuideOverlay instance = null;
    private Context context;
    private ImageView closeButton;
    private ImageView closeTipButton;
    private TextView tipText;
    ImageView handIcon;
    ImageView pressedHandIcon;
    private View handView;
    View scrollHint;
    SwitchButton guideSwitch;
    AnimatorSet sequenceAnimator;
    private AnimatorSet slideAnimator;
    private AnimatorSet liftAnimator;
    /**
     * showing tracks the hand overlay and tipVisible tracks the tip overlay. Guards in hideHand
     * and hideTip depend on them.
     */
    public boolean showing;
    View tipView;
    public boolean tipVisible;
    int repeatCount = 0;
    WindowManager windowManager;
    private WindowManager.LayoutParams handParams;
    WindowManager.LayoutParams tipParams;
    Runnable restartRunnable = new RestartHandRunnable(this);
    /**
     * new Handler() binds to the constructing thread's Looper, so the first getInstance call must
     * run on a Looper thread.
     */
    Handler handler = new Handler();
    Runnable stopRunnable = new StopGuideRunnable(this);
    Runnable tipTimeoutRunnable = new HideTipRunnable(this);

    private HandGuideOverlay(Context context) {
        this.context = context;
        // windowManager is set here and used for display metrics below, so this must run first.
        initHandParams();
        // The views must exist before the animators that target them are built.
        initHandView();
        this.sequenceAnimator = new AnimatorSet();
        this.liftAnimator = new AnimatorSet();
        this.slideAnimator = new AnimatorSet();
        DisplayMetrics dm = new DisplayMetrics();
        Resources r = this.context.getResources();
        this.windowManager.getDefaultDisplay().getMetrics(dm);
        // First lift the scroll hint and pressed hand, then slide the hand over to the switch
        AnimatorSet animatorSet = this.liftAnimator;
        Animator[] animators = new Animator[2];
        Property<View, Float> property = ViewAnimator.TRANSLATION_Y;
        float[] values = new float[1];
        values[0] = -Utilities.pxFromDp(120.0f, dm);
        animators[0] = ObjectAnimator.ofFloat(this.scrollHint, property, values);
        property = ViewAnimator.TRANSLATION_Y;
        values = new float[1];
        values[0] = -Utilities.pxFromDp(20.0f, dm);
        animators[1] = ObjectAnimator.ofFloat(this.pressedHandIcon, property, values);
        animatorSet.playTogether(animators);
        this.liftAnimator.addListener(new LiftEndListener(this, dm));
        animatorSet = this.slideAnimator;
        animators = new Animator[2];
        property = ViewAnimator.TRANSLATION_X;
        values = new float[1];
        // Horizontal slide target is half the screen width minus two offsets and twice the switch
        // padding. SlideEndListener repeats this formula and must stay in step.
        values[0] = (float) ((((dm.widthPixels / 2) - r.getDimensionPixelOffset(R.dimen.guide_switch_margin_right)) - r.getDimensionPixelOffset(R.dimen.guide_switch_width)) - (r.getDimensionPixelOffset(com.huaweilauncher.nova3e.launchemfortheme.R.dimen.guide_switch_button_padding) * 2));
        animators[0] = ObjectAnimator.ofFloat(this.handIcon, property, values);
        property = ViewAnimator.TRANSLATION_Y;
        values = new float[]{0.0f};
        animators[1] = ObjectAnimator.ofFloat(this.handIcon, property, values);
        animatorSet.playTogether(animators);
        this.slideAnimator.addListener(new SlideEndListener(this, dm, r));
        // AnimatorSet.setDuration applies to every child, so lift and slide take 800 ms each, 1600
        // ms per cycle.
        this.sequenceAnimator.setDuration(800);
        this.sequenceAnimator.playSequentially(this.liftAnimator, this.slideAnimator);
        this.sequenceAnimator.addListener(new SequenceStartListener(this));
        initTipView();
        initTipParams();
    }

    /**
     * Holds the application context, so the singleton does not keep an Activity alive. Later
     * context arguments are ignored.
     */
    public static HandGuideOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new HandGuideOverlay(context.getApplicationContext());
        }
        return instance;
    }

    private void initHandView() {
        // The inflated root has no parent. Window parameters come from handParams when it is
        // added.
        this.handView = LayoutInflater.from(this.context).inflate(R.layout.hand_guide, null);
        this.handView.setOnTouchListener(new OverlayTouchListener(this));
        this.scrollHint = this.handView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.hand_to_scroll_view);
        this.handIcon = (ImageView) this.handView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.iv_hand);
        this.pressedHandIcon = (ImageView) this.handView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.iv_hand_pressed);
        this.guideSwitch = (SwitchButton) this.handView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.guide_switch);
        this.closeButton = (ImageView) this.handView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.iv_close);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void initTipView() {
        this.tipView = LayoutInflater.from(this.context).inflate(R.layout.hand_guide_tip, null);
        this.tipText = (TextView) this.tipView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.tv_show_tip);
        this.tipText.setOnClickListener(new TipClickListener(this));
        this.closeTipButton = (ImageView) this.tipView.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.iv_close_tip);
        this.closeTipButton.setOnClickListener(new CloseTipClickListener(this));
    }

    private void initTipParams() {
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.tipParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        // The tip sits in the lower right corner.
        this.tipParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        DisplayMetrics dm = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(dm);
        // The tip is a fifth of the screen height; 1920 px gives 384 px. Width wraps its content.
        this.tipParams.height = dm.heightPixels / 5;
        this.tipParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void initHandParams() {
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.handParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        // The hand overlay spans the full width and the full display height.
        this.handParams.gravity = Gravity.CENTER;
        DisplayMetrics dm = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(dm);
        this.handParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.handParams.height = dm.heightPixels;
    }

    /**
     * Shows the hand overlay and starts the animation cycle. The tip flag is cleared here.
     */
    public final void showHand() {
        this.showing = true;
        this.tipVisible = false;
        try {
            // Adding a view that already has a parent throws, so it is only added once. Any add
            // failure is swallowed and the animation still starts.
            if (this.handView.getParent() == null) {
                this.windowManager.addView(this.handView, this.handParams);
            }
        } catch (Exception e) {
        }
        this.sequenceAnimator.start();
    }

    /**
     * Removes the hand overlay and stops pending restarts. Does nothing unless showing is set.
     */
    public final void hideHand() {
        if (this.showing) {
            this.repeatCount = 0;
            if (this.windowManager == null || this.handParams == null || this.handView == null) {
                initHandView();
                initHandParams();
            }
            // Pending restarts are removed before the view is detached so the cycle cannot start
            // again on a removed view.
            this.handler.removeCallbacks(this.restartRunnable);
            try {
                if (this.handView.getParent() != null) {
                    this.windowManager.removeView(this.handView);
                }
            } catch (Exception e) {
            }
            this.showing = false;
        }
    }

    /**
     * Removes the tip overlay and cancels its timeout and any pending hand restart. Does nothing
     * unless tipVisible is set.
     */
    public final void hideTip() {
        if (this.tipVisible) {
            this.repeatCount = 0;
            if (this.windowManager == null || this.handParams == null || this.handView == null) {
                initTipView();
                initTipParams();
            }
            this.handler.removeCallbacks(this.tipTimeoutRunnable);
            this.handler.removeCallbacks(this.restartRunnable);
            try {
                if (this.tipView.getParent() != null) {
                    this.windowManager.removeView(this.tipView);
                }
            } catch (Exception e) {
            }
            this.tipVisible = false;
        }
    }
}
