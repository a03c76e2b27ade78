/*
 * Launcher widget that shows memory use as a ring with a boost icon on top and a click listener on
 * the ring. The ring angle is used memory over total memory, refreshed on attach, by a delayed
 * runnable, and by a broadcast receiver while the window is visible. Static helpers let listener
 * and task classes build the icon's show, rotate and hide animators lazily. In finishAnimation,
 * they turn the drop in angle into a released-megabytes message. In compact mode that message goes
 * to a supplied TextView; otherwise it opens ClearAdDialogActivity.
 */
package com.huawei.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cleanupwidget.CleanupWidgetHelper;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class ClearViewIconCircle
  extends ShortcutStyleWidgetView
{
  Context context;
  LoadingCircle loadingCircle;
  ImageView iconView;
  TextView messageView;
  /**
   * Total memory as last read by getProgressAngle; finishAnimation scales the drop in angle by it.
   */
  long totalMemory;
  private WidgetCallback task;
  private long lastUpdateTime = -1L;
  boolean cleaning = false;
  /**
   * Current ring angle in degrees and the angle at the last finished clean; their difference is
   * what gets reported as released.
   */
  float sweepAngle = 0.0F;
  float lastSweepAngle = 0.0F;
  private Handler handler = new Handler();
  AnimatorSet showAnimator = null;
  AnimatorSet hideAnimator = null;
  ObjectAnimator rotateAnimator = null;
  
  /**
   * Receives com.huawei.launcher.ACTION_KK_BOOST_CLEAR_UPDATA broadcasts and is registered only
   * while the window is visible.
   */
  private BroadcastReceiver updateReceiver = new ClearUpdateReceiver(this);
  private Runnable refreshTask = new CircleRefreshRunnable(this);
  /**
   * When set, results go to messageView instead of opening the dialog, and onMeasure centres both
   * the circle and the icon.
   */
  boolean compactMode = false;


  public ClearViewIconCircle(Context context)
  {
    super(context, null);

  }
  
  public ClearViewIconCircle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Called from helper classes; it sets cleaning and always returns true.
   */
  static boolean markCleaning(ClearViewIconCircle circle)
  {
    circle.cleaning = true;
    return true;
  }

  /**
   * Builds the show set only once and reuses it on later calls; scale from 0 to 1 and alpha from
   * 0.1 to 1 run together over 300 ms.
   */
  static void prepareShowAnimator(ClearViewIconCircle circle)
  {
    if (circle.showAnimator == null) {
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(circle.iconView, View.SCALE_X, new float[] { 0.0F, 1.0F });
      scaleX.setDuration(300L);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(circle.iconView, View.SCALE_Y, new float[] { 0.0F, 1.0F });
      scaleY.setDuration(300L);
      ObjectAnimator alpha = ObjectAnimator.ofFloat(circle.iconView, View.ALPHA, new float[] { 0.1F, 1.0F });
      alpha.setDuration(300L);
      circle.showAnimator = new AnimatorSet();
      circle.showAnimator.play(scaleX).with(scaleY).with(alpha);
      circle.showAnimator.addListener(new CircleFadeListener(circle));
    }
  }

  static void prepareRotateAnimator(ClearViewIconCircle circle)
  {
    if (circle.rotateAnimator == null) {
      // Rotates from 0 to 360 and back to 0; a repeat count of 2 plays the animation three times
      // in all, at the default duration because none is set.
      circle.rotateAnimator = ObjectAnimator.ofFloat(circle.iconView, View.ROTATION, new float[] { 0.0F, 360.0F, 0.0F });
      circle.rotateAnimator.setRepeatCount(2);
      circle.rotateAnimator.setInterpolator(new LinearInterpolator());
      circle.rotateAnimator.addListener(new CircleBackgroundListener(circle));
    }
  }

  static void prepareHideAnimator(ClearViewIconCircle circle)
  {
    // Mirror of the show set: scale and alpha fall to 0 together over 300 ms, and the set is built
    // only once.
    if (circle.hideAnimator == null) {
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(circle.iconView, View.SCALE_X, new float[] { 1.0F, 0.0F });
      scaleX.setDuration(300L);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(circle.iconView, View.SCALE_Y, new float[] { 1.0F, 0.0F });
      scaleY.setDuration(300L);
      ObjectAnimator alpha = ObjectAnimator.ofFloat(circle.iconView, View.ALPHA, new float[] { 1.0F, 0.0F });
      alpha.setDuration(300L);
      circle.hideAnimator = new AnimatorSet();
      circle.hideAnimator.play(scaleX).with(scaleY).with(alpha);
      circle.hideAnimator.addListener(new CircleHideListener(circle));
    }
  }

  static void finishAnimation(ClearViewIconCircle circle)
  {
    // Positive when the angle fell since the last clean; storing the new angle makes the next call
    // measure from this point.
    float delta = circle.lastSweepAngle - circle.sweepAngle;
    circle.lastSweepAngle = circle.sweepAngle;
    Intent intent = new Intent();
    intent.putExtra("sweepAngle", circle.sweepAngle);
    // released bytes converted to megabytes
    int releasedMb = (int) ((long) (delta / 360.0F * circle.totalMemory) >> 20);
    String message;
    // Needs at least one degree of drop and at least 1 MB. Example: 36 degrees of 4 GiB gives
    // 429496729 bytes, or 409 MB. The bytes are shifted as a long before the int cast, so amounts
    // above 2 GiB are kept.
    if (delta >= 1.0F && releasedMb > 0) {
      message = circle.getContext().getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(releasedMb));
    } else {
      message = circle.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
    }
    intent.putExtra("message", message);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // In compact mode the message is shown in place and no activity starts; if messageView is
    // null, the message is dropped.
    if (circle.compactMode) {
      if (circle.messageView != null) {
        circle.messageView.setText(message);
      }
    } else {
      ClearAdDialogActivity.launch(circle.getContext(), intent);
    }
    circle.cleaning = false;
  }
  
  @Override
  protected final void setupShortcut() {
    super.setupShortcut();
    // context is first set here, and recordProgress and the receiver calls rely on it, so
    // setupShortcut must run before attach and visibility changes.
    this.context = this.hostContext;

    LayoutInflater.from(this.hostContext).inflate(R.layout.clear_view_icon_circle, this);

    this.loadingCircle = ((LoadingCircle)findViewById(R.id.clear_view));

    this.iconView = new ImageView(this.hostContext);
    this.iconView.setBackgroundResource(R.drawable.boost_icon);

    addView(this.iconView);



    // The icon stays hidden until the show animation runs.
    this.iconView.setVisibility(View.GONE);
    // iconFrame now points at the ring, so the superclass sizing and the frame margin read in
    // onMeasure use the ring's layout params.
    this.iconFrame = this.loadingCircle;
    
    this.loadingCircle.setOnClickListener(new CircleClickListener(this));
    this.loadingCircle.addAnimatorListener(new CircleAnimatorListener(this));
  }

  @Override
  public final String getShortcutTitle() {
    return getResources().getString(R.string.boost);
  }
  


  @Override
  public final void resizeIconFrame(Context context)
  {
    super.resizeIconFrame(context);

    if (this.iconView != null) {
      // Index 1 of getCompoundDrawables is the top drawable, and its width sets the icon size. For
      // example, 96 plus an extra of 8 gives 104, and with a boost_icon_extra of 16 the icon
      // becomes 120 by 120; the += truncates the float sum to an int.
      int iconSize = this.label.getCompoundDrawables()[1].getBounds().width();
      

      iconSize += getContext().getResources().getDimension(R.dimen.shortcut_icon_frame_extra);
      
      FrameLayout.LayoutParams layoutParams = 
        (FrameLayout.LayoutParams)this.iconView.getLayoutParams();
      
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      
      layoutParams.width = ((int)(iconSize + getResources().getDimension(R.dimen.boost_icon_extra)));
      
      layoutParams.height = ((int)(iconSize + getResources().getDimension(R.dimen.boost_icon_extra)));
      
      this.iconView.setLayoutParams(layoutParams);
    }
  }
  




  /**
   * Switches to compact mode and starts a clean whose result will be written to textView.
   */
  public final void showResult(TextView textView)
  {
    this.cleaning = true;
    this.compactMode = true;
    this.messageView = textView;
    if (this.loadingCircle != null) {
      this.loadingCircle.useLightTrack();
    }
    if (this.iconView != null) {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.iconView.getLayoutParams();
      
      // If either side is larger than the widget's measured size, both are set to the measured
      // size, so a measure pass must already have run.
      if ((layoutParams.width > getMeasuredWidth()) || (layoutParams.height > getMeasuredHeight())) {
        layoutParams.width = getMeasuredWidth();
        layoutParams.height = getMeasuredHeight();
      }
      this.iconView.setLayoutParams(layoutParams);
    }

    this.task = null;
    startCleanTask();
  }

  

  protected final void startCleanTask()
  {
    // Runs on the shared thread pool rather than on the serial default executor.
    new MemoryRefreshTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
  }



  public final void recordProgress()
  {
    // For example, a total of 4 GiB with 1 GiB available gives 3 GiB used, a progress of 0.75 and
    // an angle of 270 degrees.
    long total = CleanupWidgetHelper.getTotalMemory();
    long currentSize = total - CleanupWidgetHelper.getAvailableMemory(this.context);
     
    SharedPreferences prefs = this.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
    // Two separate edits, each committed synchronously; the used size is stored as a raw amount
    // and the progress as a fraction from 0 to 1.
    prefs.edit().putLong("RemainMemorySize", currentSize).commit();
    prefs.edit().putFloat("progress", (float)currentSize / (float)total).commit();
    
    // The angle is recomputed from fresh memory readings, so it can differ slightly from the
    // fraction just stored.
    this.sweepAngle = getProgressAngle();
    if (this.loadingCircle != null) {
      this.loadingCircle.setSweepAngle(this.sweepAngle);
    }
  }
  
  public final float getProgressAngle() {
    // Also refreshes totalMemory, which finishAnimation needs; a total of zero gives a NaN or
    // infinite angle rather than an exception.
    this.totalMemory = CleanupWidgetHelper.getTotalMemory();
    long availableMemory = CleanupWidgetHelper.getAvailableMemory(getContext());
    return (float)(this.totalMemory - availableMemory) / (float)this.totalMemory * 360.0F;
  }


  public final void setCompactMode() {
    this.compactMode = true;
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    recordProgress();
    this.sweepAngle = getProgressAngle();
    // loadingCircle is not null-checked here, so setupShortcut must already have inflated it.
    this.loadingCircle.setSweepAngle(this.sweepAngle);
  }
  
  @Override
  protected void onDetachedFromWindow() {
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException, which is
      // caught and ignored here.
      this.context.unregisterReceiver(this.updateReceiver);
    } catch (Exception ex) {
    }
    super.onDetachedFromWindow();
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if ((this.loadingCircle != null) && 
      (this.compactMode)) {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.loadingCircle.getLayoutParams();
      
      // Compact mode centres the circle with no top margin.
      layoutParams.gravity = Gravity.CENTER;
      layoutParams.topMargin = 0;
    }
    
    if (this.iconView != null) {
      FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)this.iconFrame.getLayoutParams();
      FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams)this.iconView.getLayoutParams();
      
      if (this.compactMode) {
        iconParams.gravity = Gravity.CENTER;
        iconParams.topMargin = 0;
      }
      else {
        // The icon sits half the extra padding above the frame's top margin.
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        

        iconParams.topMargin = (frameParams.topMargin - 
          (int)getResources().getDimension(R.dimen.boost_icon_extra) / 2);
      }
      
      // After the parent pass, the icon is measured to exactly its layout-param size.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(iconParams.width, View.MeasureSpec.EXACTLY);

      int heightSpec = View.MeasureSpec.makeMeasureSpec(iconParams.height, View.MeasureSpec.EXACTLY);

      this.iconView.measure(widthSpec, heightSpec);



    }
  }
  
  @Override
  protected void onWindowVisibilityChanged(int visibility) {

    if (visibility == View.VISIBLE) {
      long currentTime = System.currentTimeMillis();
      // Limits refreshes to one per 5 seconds; lastUpdateTime starts at -1, so the first visible
      // event always posts the refresh, one second later.
      if (currentTime - this.lastUpdateTime > 5000L) {
        if ((this.handler != null) && (this.refreshTask != null)) {
          this.handler.postDelayed(this.refreshTask, 1000L);
        }
        
        this.lastUpdateTime = currentTime;
      }
      // The receiver is registered on every visible event, including throttled ones; the hidden
      // branch removes the pending refresh and unregisters it.
      this.context.registerReceiver(this.updateReceiver, new IntentFilter("com.huawei.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
    }
    else {
      if ((this.handler != null) && (this.refreshTask != null)) {
        this.handler.removeCallbacks(this.refreshTask);
      }
      try {
        this.context.unregisterReceiver(this.updateReceiver);

      } catch (Exception ex) {
      }
    }
    super.onWindowVisibilityChanged(visibility);
  }
}
