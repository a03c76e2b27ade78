/*
 * Drives the launcher's on-screen user guide, an overlay that plays gesture demonstrations with a
 * hand image, growing trail images and changing title text. Every step is gated on the global
 * Launcher.isShowTeachingView flag. Steps chain by posting delayed runnables on this view; these
 * are stored in fields so dismiss can remove them and cancel animations before clearing the flag.
 * initViews must run before any step, because steps read the child views and window manager it
 * caches. onTouchEvent swallows touches while the guide shows.
 */
package com.huawei.blurfilter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.launcher.Launcher;
import com.huawei.launcher.LogDecelerateInterpolator;
import com.huawei.launcher.Workspace;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.sidebar.SidebarSettings;
import com.pdfteampro.trangyeu.R;

public class TeachingView extends FrameLayout {
    public View settingView;
    /**
     * Both animators are kept so dismiss can cancel them; the two slide steps each overwrite
     * handSlideAnimator.
     */
    ObjectAnimator topSlideAnimator;
    ObjectAnimator handSlideAnimator;
    ImageView handView;
    ImageView rightSlideView;
    ImageView topSlideView;
    ImageView longClickView;
    ImageView longClickBgView;
    View buttonView;
    TextView titleView;
    TextView playingText;
    Launcher launcher;
    Animation textAnimation;
    Animation titleAnimation;
    WindowManager windowManager;
    /**
     * Set when showStep starts the playing-text animation and cleared by showGuideMenu and
     * dismiss, so that text animates in once per run rather than on every step.
     */
    boolean isAnimating = false;
    /**
     * Pending runnables live in fields so dismiss can pass each one to removeCallbacks; a step
     * replaces its field whenever it schedules a new one.
     */
    Runnable slideRunnable;
    Runnable slideStepRunnable;
    Runnable showHandRunnable;
    Runnable replayRunnable;
    Animation longClickAnimation;
    Runnable handRunnable;
    private ImageView exitView;
    private ImageView helpView;
    Runnable hideTextRunnable;
    private ImageView replayView;
    Runnable finishRunnable;
    /**
     * Created once with the view, so start and dismiss post and remove the same instance.
     */
    Runnable startRunnable = new StartTeachingRunnable(this);

    public TeachingView(Context context) {
        this(context, null, 0);
    }

    public TeachingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TeachingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The context must be a Launcher; any other context makes this cast throw
        // ClassCastException.
        this.launcher = (Launcher) context;
    }

    /**
     * Resets the overlay to a text-only step. It hides the hand, trail and long-press images,
     * shows the playing text and setting panel, then sets the title to resId and animates it in.
     * The title animation restarts on every call, cancelling any earlier run. The text animation
     * starts only while isAnimating is false.
     */
    final void showStep(int resId) {
        if (Launcher.isShowTeachingView) {
            if (this.handView != null) {
                this.buttonView.setVisibility(View.INVISIBLE);
            }
            if (this.buttonView != null) {
                this.handView.setVisibility(View.GONE);
            }
            if (this.rightSlideView != null) {
                this.rightSlideView.setVisibility(View.GONE);
            }
            if (this.topSlideView != null) {
                this.topSlideView.setVisibility(View.GONE);
            }
            if (this.longClickView != null) {
                this.longClickView.setVisibility(View.GONE);
            }
            if (this.longClickBgView != null) {
                this.longClickBgView.setVisibility(View.GONE);
            }
            if (this.playingText != null) {
                this.playingText.setVisibility(View.VISIBLE);
            }
            if (this.titleView != null) {
                this.titleView.setText(resId);
            }
            if (this.settingView != null) {
                this.settingView.setVisibility(View.VISIBLE);
            }
            if (!this.isAnimating) {
                this.isAnimating = true;
                if (this.textAnimation == null) {
                    this.textAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.teaching_text_in);
                } else {
                    this.textAnimation.cancel();
                }
                if (this.playingText != null) {
                    this.playingText.startAnimation(this.textAnimation);
                }
            }
            if (this.titleAnimation == null) {
                this.titleAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.teaching_title_in);
            } else {
                this.titleAnimation.cancel();
            }
            if (this.titleView != null) {
                this.titleView.startAnimation(this.titleAnimation);
            }
        }
    }

    /**
     * Shows the edit-mode title and, 2600 ms later, the long-press demonstration via
     * ShowGestureRunnable, stored in showHandRunnable so dismiss can cancel it.
     */
    static void showEditModeStep(TeachingView view) {
        if (Launcher.isShowTeachingView) {
            view.showStep(com.huaweilauncher.nova3e.launchemfortheme.R.string.user_guide_editmode);
            view.showHandRunnable = new ShowGestureRunnable(view);
            view.postDelayed(view.showHandRunnable, 2600L);
        }
    }

    /**
     * Creates both slide runnables but posts only slideStepRunnable, 9600 ms after the call;
     * slideRunnable is stored so it is among the callbacks dismiss removes.
     */
    static void scheduleSlideStep(TeachingView view) {
        if (Launcher.isShowTeachingView) {
            view.slideRunnable = new SlideRunnable(view);
            view.slideStepRunnable = new SlideStepRunnable(view);
            view.postDelayed(view.slideStepRunnable, 9600L);
        }
    }

    /**
     * Same pattern as the slide step: both runnables are stored, and only replayRunnable is
     * posted, 17200 ms after the call.
     */
    static void scheduleReplayStep(TeachingView view) {
        if (Launcher.isShowTeachingView) {
            view.handRunnable = new HandRunnable(view);
            view.replayRunnable = new ReplayRunnable(view);
            view.postDelayed(view.replayRunnable, 17200L);
        }
    }

    /**
     * Demonstrates an upward swipe. The hand and trail are placed at (density * 20, density * 80)
     * and animated over 2000 ms up to -heightPixels / 5. At density 3 on a 1920-pixel-high screen
     * they travel from 240 to -384. windowManager, settingView and the images are used without
     * null checks here, so initViews must have run.
     */
    static void playTopSlideStep(TeachingView view) {
        if (Launcher.isShowTeachingView) {
            view.settingView.setVisibility(View.GONE);
            view.topSlideView.setVisibility(View.VISIBLE);
            view.handView.setVisibility(View.VISIBLE);
            DisplayMetrics metrics = new DisplayMetrics();
            view.windowManager.getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            view.handView.setTranslationX(metrics.density * 20.0F);
            view.handView.setTranslationY(metrics.density * 80.0F);
            view.topSlideView.setTranslationX(metrics.density * 20.0F);
            view.topSlideView.setTranslationY(metrics.density * 80.0F);
            // -heightPixels / 5 is integer division, done before the result becomes a float.
            view.handSlideAnimator = ObjectAnimator.ofFloat(view.handView, "translationY",
                    new float[]{metrics.density * 80.0F, -heightPixels / 5});
            view.handSlideAnimator.setDuration(2000L);
            view.handSlideAnimator.setInterpolator(new LogDecelerateInterpolator(100));
            view.handSlideAnimator.start();
            view.topSlideAnimator = ObjectAnimator.ofFloat(view.topSlideView, "translationY",
                    new float[]{metrics.density * 80.0F, -heightPixels / 5});
            view.topSlideAnimator.setDuration(2000L);
            view.topSlideAnimator.setInterpolator(new LogDecelerateInterpolator(100));
            view.topSlideAnimator.start();
            // Stretch the trail behind the hand while it moves.
            int delay = 50;
            // Forty adjustments 50 ms apart run from 50 ms to 2000 ms, spanning the animation, so
            // the trail's last height matches the hand's end position.
            for (int step = 0; step < 40; step++) {
                view.postDelayed(new HeightAdjustRunnable(view, metrics), delay);
                delay += 50;
            }
            view.finishRunnable = new FinishRunnable(view);
            view.hideTextRunnable = new HideTextRunnable(view);
            // hideTextRunnable runs as the 2000 ms slide ends; finishRunnable is created and
            // stored here so dismiss can remove it.
            view.postDelayed(view.hideTextRunnable, 2000L);
        }
    }

    /**
     * Demonstrates a swipe in from the left edge at the height of the sidebar handle. The hand
     * moves from -widthPixels / 2 to 0 over 2000 ms while its height stays fixed. The trail grows
     * behind it, and SlideMenuRunnable then opens the sliding menu.
     */
    static void playRightSlideStep(TeachingView view) {
        if (Launcher.isShowTeachingView) {
            if (view.settingView != null) {
                view.settingView.setVisibility(View.GONE);
            }
            if (view.buttonView != null) {
                view.buttonView.setVisibility(View.GONE);
            }
            if (view.handView != null) {
                view.handView.setVisibility(View.VISIBLE);
            }
            if (view.rightSlideView != null) {
                view.rightSlideView.setVisibility(View.VISIBLE);
            }
            if (view.longClickView != null) {
                view.longClickView.setVisibility(View.GONE);
            }
            if (view.longClickBgView != null) {
                view.longClickBgView.setVisibility(View.GONE);
            }
            if (view.playingText != null) {
                view.playingText.setVisibility(View.VISIBLE);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            view.windowManager.getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.launcher);
            SidebarSettings config = SidebarSettings.getInstance(view.launcher);
            // A zero handle position or height triggers a reload of the sidebar settings from the
            // default shared preferences before they are used.
            if (config.handlePosStart == 0 || config.handleHeight == 0) {
                config.loadPreferences(view.launcher, preferences);
            }
            int positionPercent = config.handlePosStart;
            int handleHeight = config.handleHeight;
            // The handle's percentage position becomes a pixel offset from half the screen height,
            // plus half the handle and half the hand. With height 1920, position 40, handle 200
            // and hand 100: 40 * 19 + 100 - 960 + 50 = -50. heightPixels / 100 truncates 1920 to
            // 19.
            int handY = positionPercent * (heightPixels / 100) + handleHeight / 2 - heightPixels / 2 + view.handView.getHeight() / 2;
            // Giving translationY the same start and end value keeps the height fixed while only X
            // animates.
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", handY, handY);
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", -widthPixels / 2, 0.0F);
            view.handSlideAnimator = ObjectAnimator.ofPropertyValuesHolder(view.handView, translationY, translationX);
            if (view.handView != null) {
                view.handView.setTranslationX(-widthPixels / 2);
                view.handView.setTranslationY(handY);
            }
            if (view.handSlideAnimator != null) {
                view.handSlideAnimator.setDuration(2000L);
                view.handSlideAnimator.setInterpolator(new LogDecelerateInterpolator(100));
                view.handSlideAnimator.start();
            }
            if (view.rightSlideView != null) {
                ImageView slideView = view.rightSlideView;
                float startX = -widthPixels / 2;
                // The trail starts density * 60 pixels right of the hand's start, e.g. 180 pixels
                // at density 3.
                slideView.setTranslationX(metrics.density * 60.0F + startX);
            }
            if (view.rightSlideView != null) {
                view.rightSlideView.setTranslationY(handY);
            }
            // Stretch the trail behind the hand while it moves.
            int delay = 50;
            for (int step = 0; step < 40; step++) {
                view.postDelayed(new WidthAdjustRunnable(view, widthPixels), delay);
                delay += 50;
            }
            // Posted at 2000 ms so the menu opens as the hand animation ends.
            view.postDelayed(new SlideMenuRunnable(view), 2000L);
        }
    }

    /**
     * Demonstrates a long press. The hand appears at its untranslated position with the long-press
     * images. The long-press animation then plays on the background image, with a
     * GestureAnimationListener that enters overview mode when it ends. The animation is loaded
     * once and cancelled before reuse on later runs.
     */
    static void playLongClickStep(TeachingView view) {
        if (Launcher.isShowTeachingView) {
            if (view.settingView != null) {
                view.settingView.setVisibility(View.GONE);
            }
            if (view.buttonView != null) {
                view.buttonView.setVisibility(View.GONE);
            }
            if (view.titleView != null) {
                view.handView.setVisibility(View.VISIBLE);
            }
            if (view.handView != null) {
                view.rightSlideView.setVisibility(View.GONE);
            }
            if (view.titleView != null) {
                view.longClickView.setVisibility(View.VISIBLE);
            }
            if (view.longClickView != null) {
                view.longClickBgView.setVisibility(View.VISIBLE);
            }
            if (view.playingText != null) {
                view.playingText.setVisibility(View.VISIBLE);
            }
            if (view.handView != null) {
                view.handView.setTranslationX(0.0f);
                view.handView.setTranslationY(0.0f);
            }
            if (view.longClickAnimation == null) {
                view.longClickAnimation = AnimationUtils.loadAnimation(view.launcher, R.anim.teaching_long_press);
            } else {
                view.longClickAnimation.cancel();
            }
            if (view.longClickAnimation != null) {
                // Each run sets a fresh listener, replacing the previous one on the shared
                // animation.
                view.longClickAnimation.setAnimationListener(new GestureAnimationListener(view));
            }
            if (view.longClickBgView != null) {
                view.longClickBgView.startAnimation(view.longClickAnimation);
            }
        }
    }

    /**
     * Returns the overlay to its menu state: setting panel and buttons visible, playing text
     * hidden and the general guide title. Clearing isAnimating lets the next showStep animate the
     * text again. Unlike the step methods, this runs regardless of the guide flag.
     */
    static void showGuideMenu(TeachingView view) {
        if (view.settingView != null) {
            view.settingView.setVisibility(View.VISIBLE);
        }
        if (view.buttonView != null) {
            view.buttonView.setVisibility(View.VISIBLE);
        }
        if (view.playingText != null) {
            view.playingText.setVisibility(View.GONE);
        }
        if (view.titleView != null) {
            view.titleView.setText(com.huaweilauncher.nova3e.launchemfortheme.R.string.desktop_user_guide);
        }
        view.isAnimating = false;
    }

    /**
     * Looks up the replay, exit and help buttons once and attaches their click listeners; the null
     * checks stop repeated calls from attaching them again. All three ids must exist in the
     * layout, since the lookups are used unchecked.
     */
    public final void initButtons() {
        if (this.replayView == null) {
            this.replayView = (ImageView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_replay);
            this.replayView.setOnClickListener(new ReplayClickListener(this));
        }
        if (this.exitView == null) {
            this.exitView = (ImageView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_exit);
            this.exitView.setOnClickListener(new ExitClickListener(this));
        }
        if (this.helpView == null) {
            this.helpView = (ImageView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_help);
            this.helpView.setOnClickListener(new HelpClickListener(this));
        }
    }

    /**
     * Caches child views and the window manager on the first call and keeps them afterwards. Views
     * missing from the layout stay null, which the null checks in showStep, showGuideMenu and
     * dismiss tolerate.
     */
    public final void initViews() {
        if (this.settingView == null) {
            this.settingView = findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_setting_view);
        }
        if (this.titleView == null) {
            this.titleView = (TextView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_title);
        }
        if (this.buttonView == null) {
            this.buttonView = findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_button);
        }
        if (this.handView == null) {
            this.handView = (ImageView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_hand);
        }
        if (this.rightSlideView == null) {
            this.rightSlideView = (ImageView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_gesture_slide_way_right);
        }
        if (this.topSlideView == null) {
            this.topSlideView = (ImageView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_gesture_slide_way_top);
        }
        if (this.longClickView == null) {
            this.longClickView = (ImageView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_longclick);
        }
        if (this.longClickBgView == null) {
            this.longClickBgView = (ImageView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_longclick_bg);
        }
        if (this.playingText == null) {
            this.playingText = (TextView) findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.teaching_text_playing);
        }
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) this.launcher.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * Posts rather than runs startRunnable, so the guide begins on a later turn of the view's
     * message queue and dismiss can still remove it before then.
     */
    public final void start() {
        post(this.startRunnable);
    }

    /**
     * Stops the guide and removes this overlay. If the guide is showing, it removes every stored
     * pending runnable, cancels the animations, leaves overview mode and broadcasts the
     * hide-overlay action. It then resets the child views to the state showStep starts from and
     * clears Launcher.isShowTeachingView last. Sliding is re-enabled in sidebar mode, and
     * removeTeachingView is called whether or not the guide was showing.
     */
    public final void dismiss() {
        if (Launcher.isSideBar) {
            this.launcher.getSlidingMenu().setSlidingEnabled(true);
        }
        if (Launcher.isShowTeachingView) {
            removeCallbacks(this.startRunnable);
            removeCallbacks(this.showHandRunnable);
            removeCallbacks(this.slideStepRunnable);
            removeCallbacks(this.slideRunnable);
            removeCallbacks(this.replayRunnable);
            removeCallbacks(this.handRunnable);
            removeCallbacks(this.hideTextRunnable);
            removeCallbacks(this.finishRunnable);
            if (this.textAnimation != null) {
                this.textAnimation.cancel();
            }
            if (this.titleAnimation != null) {
                this.titleAnimation.cancel();
            }
            if (this.longClickAnimation != null) {
                this.longClickAnimation.cancel();
            }
            if (this.topSlideAnimator != null) {
                this.topSlideAnimator.cancel();
            }
            if (this.handSlideAnimator != null) {
                this.handSlideAnimator.cancel();
            }
            if (this.textAnimation != null) {
                this.textAnimation.cancel();
            }
            // Leaves overview mode in case dismiss lands between GestureAnimationListener entering
            // it and ExitOverviewRunnable leaving it.
            Workspace workspace = this.launcher.mWorkspace;
            if (workspace != null && workspace.isInOverviewMode()) {
                workspace.exitOverviewMode(-1, true);
            }
            this.launcher.sendBroadcast(new Intent("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY"));
            if (!SettingData.getToucherDragHandleEnable(this.launcher)) {
                postDelayed(new HideToucherRunnable(this), 1000);
            }
            // Called here so the reset below also works when dismiss runs before the views were
            // ever looked up.
            initViews();
            if (this.buttonView != null) {
                this.buttonView.setVisibility(View.INVISIBLE);
            }
            if (this.handView != null) {
                this.handView.setVisibility(View.GONE);
            }
            if (this.rightSlideView != null) {
                this.rightSlideView.setVisibility(View.GONE);
            }
            if (this.topSlideView != null) {
                this.topSlideView.setVisibility(View.GONE);
            }
            if (this.longClickView != null) {
                this.longClickView.setVisibility(View.GONE);
            }
            if (this.longClickBgView != null) {
                this.longClickBgView.setVisibility(View.GONE);
            }
            if (this.playingText != null) {
                this.playingText.setVisibility(View.VISIBLE);
            }
            if (this.titleView != null) {
                this.titleView.setText(com.huaweilauncher.nova3e.launchemfortheme.R.string.user_guide_editmode);
            }
            if (this.settingView != null) {
                this.settingView.setVisibility(View.VISIBLE);
            }
            if (this.launcher.mTeachView != null) {
                this.launcher.mTeachView.setVisibility(View.GONE);
            }
            this.isAnimating = false;
            // Once cleared, runnables and listeners that check this flag do nothing if they fire
            // later.
            Launcher.isShowTeachingView = false;
        }
        if (this.launcher != null) {
            this.launcher.removeTeachingView();
        }
    }

    /**
     * Claims every touch that reaches the overlay while the guide shows, so it does not pass on to
     * the launcher beneath; otherwise FrameLayout's default handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (Launcher.isShowTeachingView) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }
}
