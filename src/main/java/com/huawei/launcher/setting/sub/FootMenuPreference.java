/*
 * Binds the footer row of a settings screen, where two ripple views act as the rate and share
 * buttons. Both actions run only after the ripple completes, and each reports an event. The rate
 * action inflates a rating dialog and starts a star animation loop on a Handler. The dialog's
 * dismiss listener removes that loop, so it runs only while the dialog is open. The hosting
 * context must be an Activity, because its layout inflater is used.
 */
package com.huawei.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.http.EventReporter;
import com.huawei.launcher.LauncherSetting;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.util.AppUtil;
import com.huawei.launcher.util.PhoneInfo;
import com.huawei.ripple.layout.OnRippleCompleteListener;
import com.huawei.ripple.layout.RippleView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Preference of footmenu on setting activity.
 */
public class FootMenuPreference extends Preference {

	public FootMenuPreference(Context context) {
		super(context);
	}

	public FootMenuPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FootMenuPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		try {
			RippleView rateLayout = (RippleView) view.findViewById(R.id.rate_layout);
			if (null != rateLayout) {
				rateLayout.setOnRippleCompleteListener(new OnRippleCompleteListener() {
					@Override
					public final void onComplete() {

						final Context context = getContext();

						// The inflated view is the dialog's content, so it is inflated with no
						// parent.
						View rateView = ((Activity) context).getLayoutInflater().inflate(
								R.layout.rate_dialog_layout, null);
						final LinearLayout rateStarLayout = (LinearLayout) rateView
								.findViewById(R.id.rate_star_layout);
						final ImageView rateStar = (ImageView) rateView.findViewById(R.id.rate_star);
						final ImageView rateHand = (ImageView) rateView.findViewById(R.id.rate_hand);
						final int count = rateStarLayout.getChildCount();
						final Animation normalToSmall = AnimationUtils.loadAnimation(context,
								R.anim.rate_normal_to_small);
						final Animation normalToBig = AnimationUtils.loadAnimation(context,
								R.anim.rate_normal_to_big);
						// Fill-after keeps the star at its enlarged end state instead of snapping
						// back when the animation ends.
						normalToBig.setFillEnabled(true);
						normalToBig.setFillAfter(true);
						final Animation normalToBigNodelay = AnimationUtils.loadAnimation(context,
								R.anim.rate_normal_to_big_nodelay);
						normalToBigNodelay.setFillEnabled(true);
						normalToBigNodelay.setFillAfter(true);

						// The Handler binds to the Looper of the thread running onComplete, so
						// every step of r_rate runs on that thread.
						final Handler hander = new Handler();

						// Cycles the star animation: reset, shrink hand, grow star, then light stars one by one
						final Runnable r_rate = new Runnable() {

							// Phase counter: -3 clears the stars, -2 shrinks the hand, -1 grows
							// the star, 0..count-1 light star n, and count holds the full row.
							int n = -1;

							public void run() {
								int delay = 200;
								// With count 5, one cycle waits 600, 200, 200, then 100 five
								// times, then 1000 ms before it repeats.
								if (n == -3) {
									for (int i = 0; i < count; i++) {
										rateStarLayout.getChildAt(i).setSelected(false);
									}
									delay = 600;
								} else if (n == -2) {
									rateHand.startAnimation(normalToSmall);
								} else if (n == -1) {
									rateStar.startAnimation(normalToBig);
								} else if (n == count) {
									delay = 1000;
								} else {
									rateStarLayout.getChildAt(n).setSelected(true);
									// Only reached when the row has more than four stars; it
									// replays the star growth without delay as the fifth star
									// lights.
									if (n == 4) {
										rateStar.startAnimation(normalToBigNodelay);
									}
									delay = 100;
								}
								n++;
								// After the hold phase at n == count, n wraps to -3 so the cycle
								// starts again with every star cleared.
								if (n > count) {
									n = -3;
								}
								hander.postDelayed(this, delay);
							}
						};

						final MaterialDialog dialog = new MaterialDialog(context);
						dialog.setView(rateView);

						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								// Without this, r_rate would keep reposting itself after the
								// dialog closed.
								hander.removeCallbacks(r_rate);
							}
						});

						View feedbackView = rateView.findViewById(R.id.feecback);
						if (null != feedbackView) {
							feedbackView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Opens an email draft whose subject carries the app version
									// and whose body carries device info, then closes the dialog.
									AppUtil.startSendToEmailIntent(
											context,
											"feedback@mail.example",
											context.getString(R.string.email_feedback_title,
													AppUtil.getVersionName(context)),
											PhoneInfo.getUserSystemInfo(context));
									dialog.dismiss();
								}
							});
						}

						View rateBtnView = rateView.findViewById(R.id.rate);
						if (null != rateBtnView) {
							rateBtnView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									LauncherSetting.rate(context);
									dialog.dismiss();
								}
							});
						}

						// The first step runs right away with n = -1, growing the star before any
						// star is lit.
						hander.post(r_rate);

						dialog.show();
						EventReporter.reportEventWithType(context, "KKSetting_onPreferenceClick",
								"FootMenuPref_Rate");
					}
				});
			}
			// The share button needs no dialog; it hands the current context to the share helper.
			RippleView shareLayout = (RippleView) view.findViewById(R.id.share_layout);
			if (null != shareLayout) {
				shareLayout.setOnRippleCompleteListener(new OnRippleCompleteListener() {
					@Override
					public final void onComplete() {
						AppUtil.shareApp(getContext());
						EventReporter.reportEventWithType(getContext(),
								"KKSetting_onPreferenceClick", "FootMenuPref_Share");
					};
				});
			}
		} catch (NullPointerException e) {
		}
	}
}
