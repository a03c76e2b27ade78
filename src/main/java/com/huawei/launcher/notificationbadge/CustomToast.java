/*
 * Shows a guide overlay, in which a hand animates pressing a switch, inside a Toast's window
 * reached by reflection and stretched to almost full screen. startAddGuideView shows the window
 * once, schedules hideRunnable after the total guide time, and posts startGuideAnim after 600 ms.
 * The animator's listener restarts the animation after each play until mAnimCount reaches the
 * repeat limit, then posts removeGuideViewRunnable. A touch on the view cancels everything at
 * once. All the timing runs through one Handler, and the flags isShow and isAnimRunning decide
 * whether hide and removeGuideView do anything.
 */
package com.huawei.launcher.notificationbadge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.huaweilauncher.nova3e.launchemfortheme.side.view.SwitchButton;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CustomToast {
   public static int DEFAULT_ANIM_LENGTH = 800;
   public static int DEFAULT_ANIM_REPEAT_DELAY = 1000;
   public static int DEFAULT_ANIM_REPEAT_TIMES = 3;
   /**
    * Single shared instance; getInstance keeps the Context of its first call for all later uses.
    */
   private static CustomToast mCustomToast;
   private Method hide;
   private boolean isShow = false;
   /**
    * Number of animation plays started since the last reset; compared with
    * DEFAULT_ANIM_REPEAT_TIMES at each end.
    */
   int mAnimCount = 0;
   AnimatorSet mGuideAnim;
   private Context mContext;
   ImageView mHandView;
   private int mDuration;
   private WindowManager.LayoutParams mParams;
   ImageView mPressHandView;
   private Toast mToast;
   /**
    * The Toast's internal TN object; show and hide are invoked on it by reflection.
    */
   private Object mTN;
   SwitchButton mSwitchButton;
   private Method show;
   Handler handler = new Handler();
   boolean isAnimRunning = false;
   Runnable removeGuideViewRunnable = new Runnable() {
      public final void run() {
         CustomToast.this.removeGuideView();
      }
   };
   Runnable startGuideAnim = new Runnable() {
      public final void run() {
         // Removes any other pending copy of this runnable, so overlapping posts start the
         // animation only once.
         CustomToast.this.handler.removeCallbacks(CustomToast.this.startGuideAnim);
         CustomToast.this.mGuideAnim.start();
         CustomToast.this.isAnimRunning = true;
      }
   };
   Runnable hideRunnable = new Runnable() {
      public final void run() {
         CustomToast.this.hide();
      }
   };
   View mView;
   private WindowManager mWindowManager;

   private CustomToast(Context mContext) {
      this.mContext = mContext;
      // Always true here, since mToast is only ever set in this constructor.
      if(this.mToast == null) {
         this.mToast = new Toast(this.mContext);
      }

      this.mView = LayoutInflater.from(this.mContext).inflate(R.layout.notification_access_guide_view, (ViewGroup)null);
      this.mView.setOnTouchListener(new View.OnTouchListener() {
         public final boolean onTouch(View view, MotionEvent event) {
            // Canceling an AnimatorSet also calls onAnimationEnd, which may post startGuideAnim
            // again. The removeCallbacks calls below run after the cancel, so that repost is
            // dropped.
            if(CustomToast.this.mGuideAnim.isRunning()) {
               CustomToast.this.mGuideAnim.cancel();
            }

            CustomToast.this.handler.removeCallbacks(CustomToast.this.removeGuideViewRunnable);
            CustomToast.this.handler.removeCallbacks(CustomToast.this.hideRunnable);
            CustomToast.this.handler.removeCallbacks(CustomToast.this.startGuideAnim);
            // Zeroing the count before removeGuideView lets the next guide start its repeats from
            // zero.
            CustomToast.this.mAnimCount = 0;
            CustomToast.this.removeGuideView();
            // Returning true consumes the touch, so the first touch on the overlay only dismisses
            // it.
            return true;
         }
      });
      this.mHandView = (ImageView)this.mView.findViewById(R.id.iv_hand);
      this.mPressHandView = (ImageView)this.mView.findViewById(R.id.iv_hand_pressed);
      this.mSwitchButton = (SwitchButton)this.mView.findViewById(R.id.guide_switch);
      this.mGuideAnim = new AnimatorSet();
      final Resources resources = this.mContext.getResources();
      // Each single-value animator runs from the current translation to the target: the hand moves
      // right by the padding and up by the same amount.
      ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.mHandView, View.TRANSLATION_X, new float[]{(float)resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)});
      ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.mHandView, View.TRANSLATION_Y, new float[]{-((float)resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding))});
      this.mGuideAnim.playTogether(animatorX, animatorY);
      this.mGuideAnim.addListener(new AnimatorListenerAdapter() {
         public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // The pressed hand takes the raised end position, which looks like the hand pressing
            // the switch; the switch is checked at that moment.
            CustomToast.this.mPressHandView.setVisibility(android.view.View.VISIBLE);
            CustomToast.this.mPressHandView.setTranslationY((float)(-resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)));
            CustomToast.this.mHandView.setVisibility(View.GONE);
            CustomToast.this.mSwitchButton.setChecked(true);
            // mAnimCount is raised at each start. With a limit of 3, the plays at counts 1 and 2
            // repeat, and the play at count 3 ends the guide, so it runs three times.
            if(CustomToast.this.mAnimCount < CustomToast.DEFAULT_ANIM_REPEAT_TIMES) {
               CustomToast.this.handler.postDelayed(CustomToast.this.startGuideAnim, (long)CustomToast.DEFAULT_ANIM_REPEAT_DELAY);
            } else {
               CustomToast.this.handler.post(CustomToast.this.removeGuideViewRunnable);
            }

         }

         public final void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            // Counted at start, so the end callback sees 1, 2, 3 for the three plays.
            ++CustomToast.this.mAnimCount;
            // The view is made visible only now, since startAddGuideView hides it until the first
            // play.
            CustomToast.this.mView.setVisibility(android.view.View.VISIBLE);
            CustomToast.this.mSwitchButton.setChecked(false);
            CustomToast.this.mPressHandView.setVisibility(View.GONE);
            CustomToast.this.mHandView.setVisibility(android.view.View.VISIBLE);
            // Both hands go back to zero translation so each repeat starts from the same place.
            CustomToast.this.mHandView.setTranslationY(0.0F);
            CustomToast.this.mHandView.setTranslationX(0.0F);
            CustomToast.this.mPressHandView.setTranslationX(0.0F);
            CustomToast.this.mPressHandView.setTranslationY(0.0F);
         }
      });
      this.mGuideAnim.setDuration((long)DEFAULT_ANIM_LENGTH);
   }

   public static CustomToast getInstance(Context context) {
      if(mCustomToast == null) {
         mCustomToast = new CustomToast(context);
      }

      return mCustomToast;
   }

   public final void hide() {
      // Acts only after a successful show and when the reflected method was found; clearing isShow
      // lets the next startAddGuideView show the window again.
      if(this.isShow && this.hide != null) {
         try {
            this.hide.invoke(this.mTN);
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         }

         this.isShow = false;
      }

   }

   public final void removeGuideView() {
      // Does nothing until startGuideAnim has set isAnimRunning. It clears pending callbacks and
      // then posts hideRunnable, so the hide runs after the current handler message.
      if(this.isAnimRunning) {
         this.mAnimCount = 0;
         this.mDuration = 0;
         this.handler.removeCallbacks(this.removeGuideViewRunnable);
         this.handler.removeCallbacks(this.hideRunnable);
         this.handler.removeCallbacks(this.startGuideAnim);
         this.isAnimRunning = false;
         this.handler.post(this.hideRunnable);
      }

   }

   public final void startAddGuideView() {
      this.mAnimCount = 0;
      // Hidden until onAnimationStart, so the first 600 ms before the animation shows nothing.
      this.mView.setVisibility(android.view.View.INVISIBLE);
      // Total guide time: (800 + 1000) * 3 + 600 = 5400 ms, after which hideRunnable closes the
      // window.
      this.mDuration = (DEFAULT_ANIM_LENGTH + DEFAULT_ANIM_REPEAT_DELAY) * DEFAULT_ANIM_REPEAT_TIMES + 600;
      // With the window already shown, only the animation is posted again, and the pending hide
      // time is left unchanged.
      if(!this.isShow) {
         this.mToast.setView(this.mView);

         // Show the guide through the toast's internal window, resized to almost full screen
         try {
            // Reads the private mTN, its show and hide methods and its window params by
            // reflection. Any failure is logged, and the steps after it are skipped.
            Field field = this.mToast.getClass().getDeclaredField("mTN");
            field.setAccessible(true);
            this.mTN = field.get(this.mToast);
            this.show = this.mTN.getClass().getMethod("show");
            this.hide = this.mTN.getClass().getMethod("hide");
            field = this.mTN.getClass().getDeclaredField("mParams");
            field.setAccessible(true);
            this.mParams = (WindowManager.LayoutParams)field.get(this.mTN);
            // Not focusable and not touch modal, so touches outside the view go to windows below
            // while the view still gets its own touches.
            this.mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            this.mParams.gravity = Gravity.TOP;
            this.mWindowManager = (WindowManager)this.mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            this.mWindowManager.getDefaultDisplay().getMetrics(metrics);
            this.mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width and 50 px shorter than the display, e.g. 1920 px gives 1820...
            this.mParams.height = metrics.heightPixels - 50;
            // Puts the guide view into TN's mNextView before show is invoked.
            field = this.mTN.getClass().getDeclaredField("mNextView");
            field.setAccessible(true);
            field.set(this.mTN, this.mToast.getView());
         } catch (Exception e) {
            e.printStackTrace();
         }

         if(this.show != null) {
            try {
               this.show.invoke(this.mTN);
            } catch (InvocationTargetException e) {
               e.printStackTrace();
            } catch (IllegalAccessException e) {
               e.printStackTrace();
            }

            this.isShow = true;
            // Always true after startAddGuideView, which sets 5400 ms above.
            if(this.mDuration > 0) {
               this.handler.removeCallbacks(this.hideRunnable);
               this.handler.postDelayed(this.hideRunnable, (long)this.mDuration);
            }
         }
      }

      // Posted on every call, whether or not the window was already shown; startGuideAnim removes
      // duplicate pending copies itself.
      this.handler.postDelayed(this.startGuideAnim, 600L);
   }
}
