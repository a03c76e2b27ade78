/*
 * Dialog-style activity that shows the result of a memory clean, together with ads or a deep-clean
 * prompt, depending on intent extras. launch and launchAdPopup start it. onCreate picks one of
 * three layouts from the extra_only_ad and extra_charging_ad flags, fills the circle and message
 * views, stretches the window to the display width and records the start time. onDestroy reports
 * how many whole seconds the screen stayed open and releases ad resources.
 */
package com.huawei.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.charging.model.ChargingAdHelper;
import com.huawei.ad.AdManager;
import com.huawei.http.EventReporter;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.Locale;

public class ClearAdDialogActivity extends Activity {
  private static int instances = 0;
  private static final String TAG = ClearAdDialogActivity.class.getName();
  boolean onlyAd;
  boolean chargingAd;
  String popupAdParam;
  private ViewGroup container;
  private TextView clearCircleMessage;
  private ClearViewIconCircle clearCircleIcon;
  private View moreBoostView;
  private View rootLayout;
  private boolean clearing = false;
  private AdManager adManager;
  private View closeView;
  private boolean deepClean;
  long startTimeMillis;

  /**
   * Runs CleanupResultTask on the shared thread pool, so it can run alongside other AsyncTasks
   * instead of waiting in the serial default queue.
   */
  public static void runBoostTask() {
    new CleanupResultTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  /**
   * Reuses the caller's intent and its extras and overwrites only the target class; callers
   * outside an activity must set FLAG_ACTIVITY_NEW_TASK themselves, as
   * ClearViewIconCircle.finishAnimation does.
   */
  public static void launch(Context context, Intent intent) {
    intent.setClass(context, ClearAdDialogActivity.class);
    context.startActivity(intent);
  }




  /**
   * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
   */
  public static void launchAdPopup(Context context, String param) {
    Intent intent = new Intent();
    intent.setClass(context, ClearAdDialogActivity.class);
    // These two extras select the ad-only layout in onCreate.
    intent.putExtra("extra_only_ad", true);
    intent.putExtra("extra_popup_ad_param", param);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private boolean isLowMemory() {
    return false;
  }

  private boolean isPremium() {
    boolean ret = false ;
    return ret;
  }

  private boolean isCharging() {
    return false;
  }



  private boolean canShowAd() {
    return false;
  }

  @Override
  public void onAttachedToWindow() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();

    onlyAd = intent.getBooleanExtra("extra_only_ad", false);
    chargingAd = intent.getBooleanExtra("extra_charging_ad", false);
    popupAdParam = intent.getStringExtra("extra_popup_ad_param");

    // onlyAd wins over chargingAd: when both extras are true, only the popup layout is shown.
    if (onlyAd) {
      setContentView(R.layout.pro_popup_ad);
    }
    else if (chargingAd) {
      setContentView(R.layout.clear_ad_dialog_charging);
      clearCircleIcon = ((ClearViewIconCircle)findViewById(R.id.clear_circle_icon));
      // Compact mode makes the circle write its result into a text view instead of launching this
      // activity again, and centres the circle.
      clearCircleIcon.setCompactMode();
      clearCircleIcon.refreshLabel();

      clearCircleMessage = ((TextView)findViewById(R.id.clean_circle_message));
      // The result of the clean that opened this dialog (CleanupResultTask).
      clearCircleMessage.setText(intent.getStringExtra("message"));
    }
    else
    {

      setContentView(R.layout.clear_ad_dialog_boost);
      deepClean = true;

      clearCircleIcon = ((ClearViewIconCircle)findViewById(R.id.clear_circle_icon));
      clearCircleIcon.setCompactMode();
      clearCircleIcon.refreshLabel();

      moreBoostView = findViewById(R.id.more_boost);
      TextView title = (TextView)findViewById(R.id.tv_try_deep_clean);
      String text = getResources().getString(R.string.deep_clean_release_more);
      SpannableStringBuilder ssb = new SpannableStringBuilder(text);

      // The coloured span uses fixed character positions that depend on language: characters 2 to
      // 5 for Chinese and 4 to 14 otherwise. The resource text must be at least that long, or
      // setSpan throws.
      Locale l = getResources().getConfiguration().locale;
      String lan = l.getLanguage();
      if ("zh".equals(lan)) {
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#76ff03"));
        ssb.setSpan(fcs, 2, 6, 33);
      } else {
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#76ff03"));
        ssb.setSpan(fcs, 4, 15, 33);
      }
      title.setText(ssb);
      clearCircleMessage = ((TextView)findViewById(R.id.clean_circle_message));
      ((TextView)findViewById(R.id.goto_clear)).setOnClickListener(new DeepCleanClickListener(this));

      // The message extra is the text built in ClearViewIconCircle.finishAnimation. The colour
      // starts after a fixed prefix length that depends on which phrase the message contains, and
      // a message with none of the phrases is shown uncoloured.
      String st = intent.getStringExtra("message");
      if (!TextUtils.isEmpty(st)) {
        TextView tv = clearCircleMessage;
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(st);
        if (st.contains("Release memory")) {
          ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#229aff"));
          ssb1.setSpan(fcs, 15, st.length(), 33);
        }
        else if (st.contains("释放")) {
          ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#229aff"));
          ssb1.setSpan(fcs, 3, st.length(), 33);
        }else if (st.contains("in the best")) {
          ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#229aff"));
          ssb1.setSpan(fcs, 0, st.length(), 33);
        }
        tv.setText(ssb1);
      }
    }

    rootLayout = findViewById(R.id.root_layout);
    
    container = ((ViewGroup)findViewById(R.id.container));
    
    DisplayMetrics metrics = new DisplayMetrics();
    
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Stretches the dialog window to the full display width while keeping the height from its
    // current attributes.
    getWindow().setLayout(metrics.widthPixels, getWindow().getAttributes().height);
    
    // Start time for the stay-time event sent in onDestroy.
    startTimeMillis = System.currentTimeMillis();
    

    closeView = findViewById(R.id.close);
    // The close view is optional in the chosen layout, so the listener is only attached when one
    // is found.
    if (closeView != null) {
      closeView.setOnClickListener(new ActivityCloseListener(this));
    }
    if (onlyAd) {
      WindowManager.LayoutParams layoutParams;
      // For the ad-only popup, the window's gravity attribute is overwritten and applied again
      // through setAttributes; the window and its attributes are each null-checked first.
      if (getWindow() != null) {
        layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {
          layoutParams.gravity = 48;
          getWindow().setAttributes(layoutParams);
        }
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    // Whole seconds on screen, truncated: 4999 ms reports 4.
    int duration = (int)((System.currentTimeMillis() - startTimeMillis) / 1000L);
    EventReporter.reportEventWithType(getApplicationContext(), "boost_fbad_stay_time_para", String.valueOf(duration));
              
    // adManager is only destroyed when one was set, while ChargingAdHelper is released in every
    // case.
    if (adManager != null) {
      adManager.destroy(getApplicationContext());
    }
    ChargingAdHelper.release(getApplicationContext());
    super.onDestroy();
  }
}
