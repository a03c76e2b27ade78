/*
 * Drives a three-step DIY theme editor (wallpaper, icon pack, decoration) chosen with a radio
 * group. The checked id sets mState to 0, 1 or 2 and asks the presenter to fill the shared
 * DIYThemeView with that step's data. startload greys out the button leading forward and makes
 * later tabs swallow touches; loadDone reverses this for the current mState. Previous and Next
 * move by checking radio buttons, which re-enters onCheckedChanged, and Done passes the view to
 * presenter.saveAll. An image returned for request code 5 is loaded into the wallpaper preview and
 * tagged with its URI.
 */
package com.huawei.launcher.diytheme.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.huawei.http.EventReporter;
import com.huawei.launcher.diytheme.DIYThemePresenter;
import com.huawei.launcher.diytheme.model.DecorateBean;
import com.huawei.launcher.diytheme.model.ThemeIconBeans;
import com.huawei.launcher.diytheme.ui.DIYThemeView;
import com.huawei.launcher.diytheme.view.IDIYThemeView;
import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.huaweilauncher.nova3e.launchemfortheme.side.utils.Utils;

import java.util.List;

public class DIYThemeActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DIYThemeView.CheckResLoadState, IDIYThemeView {

	DIYThemeView mView;

	/**
	 * Step index: 0 wallpaper, 1 icon, 2 decorate. Only onCheckedChanged sets it; startload,
	 * loadDone and onClick read it to choose which buttons to change.
	 */
	private int mState = 0;

	private DIYThemePresenter mPresenter;

	public final DIYThemeView getView() {
		return mView;
	}

	@Override
	public final void loadDone() {
		// Listeners returning false let touches reach the radio buttons again, undoing the
		// consuming listeners that startload installs, so the icon and decorate tabs become
		// selectable.
		if (mState == 0) {
			next.setBackgroundResource(R.drawable.edit_blue_btn_selector);
			next.setClickable(true);
			over.setVisibility(View.VISIBLE);
			icon.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			decorate.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}

		// At the icon step startload blocks only the decorate tab, so only its listener is reset.
		if (mState == 1) {
			next.setBackgroundResource(R.drawable.edit_blue_btn_selector);
			next.setClickable(true);
			over.setVisibility(View.VISIBLE);
			decorate.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}

		// At the last step only Done was disabled, and it stays visible, so only its look and
		// clickability change back.
		if (mState == 2) {
			over.setBackgroundResource(R.drawable.edit_blue_btn_selector);
			over.setClickable(true);
		}
	}

	private RadioButton wallpaper;
	private RadioButton icon;
	private RadioButton decorate;
	private Button previous;
	private Button next;
	private Button over;

	public DIYThemeActivity() {
		// Created in the constructor, before onCreate has looked up any views.
		mPresenter = new DIYThemePresenter(this, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diy_theme_act);
		wallpaper = (RadioButton) findViewById(R.id.wallpaper);
		icon = (RadioButton) findViewById(R.id.icon);
		decorate = (RadioButton) findViewById(R.id.decorate);
		previous = (Button) findViewById(R.id.previous);
		next = (Button) findViewById(R.id.next);
		over = (Button) findViewById(R.id.over);
		mView = ((DIYThemeView) findViewById(R.id.diy_recyclerview));
		((RadioGroup) findViewById(R.id.diy_theme)).setOnCheckedChangeListener(this);
		previous.setOnClickListener(this);
		next.setOnClickListener(this);
		over.setOnClickListener(this);

		// Opens on the wallpaper step, which matches the initial mState of 0.
		mPresenter.setAndShowWallpaper();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checking a radio button from code, as onClick does, also lands here. This makes it the
		// one place that sets mState and the visibility of the three buttons.
		switch (checkedId) {
		case R.id.wallpaper:
			previous.setVisibility(View.GONE);
			next.setVisibility(View.VISIBLE);
			over.setVisibility(View.GONE);
			mState = 0;
			mPresenter.setAndShowWallpaper();
			break;
		case R.id.icon:
			previous.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			over.setVisibility(View.GONE);
			mState = 1;
			mPresenter.setAndShowThemeIcon();
			mView.collocterViewVisiably(false);
			break;
		case R.id.decorate:
			previous.setVisibility(View.VISIBLE);
			next.setVisibility(View.GONE);
			// Done starts disabled while the progress bar is still visible; setDecorateData hides
			// the bar once data arrives.
			mView.getDecoratePreview().readLocalDIYIcon();
			if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
				over.setBackgroundResource(R.drawable.edit_gray_btn);
				over.setClickable(false);
			} else {
				over.setBackgroundResource(R.drawable.edit_blue_btn_selector);
				over.setClickable(true);
			}
			over.setVisibility(View.VISIBLE);
			mState = 2;
			mPresenter.setAndShowDecorate();
			mView.collocterViewVisiably(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous:
			// From decorate the Previous button goes back to icon; from icon it goes back to
			// wallpaper.
			if (mState == 2) {
				icon.setChecked(true);
			} else {
				wallpaper.setChecked(true);
				mPresenter.setAndShowWallpaper();
			}
			break;
		case R.id.next:
			if (mState == 1) {
				// The tag holds a ThemeIconBeans only once an icon pack is chosen. instanceof is
				// also false for a null tag, so the event is sent only when there is a selection.
				if (mView.getThemeIconView().getTag() instanceof ThemeIconBeans) {
					EventReporter.reportEventWithType(this, "diy_theme_click_iconpack_next_para",
							((ThemeIconBeans) mView.getThemeIconView().getTag()).theme_name_cn);
				}
				decorate.setChecked(true);
				mView.getDecoratePreview().readLocalDIYIcon();
				mPresenter.setAndShowDecorate();
			} else if (mState == 0) {
				// At step 2 Next is hidden, so no branch handles it.
				EventReporter.reportEvent(this, "diy_theme_click_wp_next");
				icon.setChecked(true);
			}
			break;
		case R.id.over:
			// The decoration name is reported only when the preview is tagged with a DecorateBean;
			// saveAll runs either way.
			if (mView.getDecoratePreview().getTag() instanceof DecorateBean) {
				EventReporter.reportEventWithType(this, "diy_theme_click_deco_done_para",
						((DecorateBean) mView.getDecoratePreview().getTag()).name);
			}
			mPresenter.saveAll(mView, this);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The presenter's receiver is released before the activity finishes tearing down.
		mPresenter.unregisterWallpaperReceiver();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and 5 is the only request code acted on.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 5:
				final Uri uri = data.getData();
				final ImageView wallpaperImageView = mView.getWallpaperView();
				// Loads the picked image into the preview, cropped to the center of a 200 by 320
				// dp box; onlyScaleDown keeps smaller images from being enlarged.
				Picasso.with(this)
						.load(uri)
						.placeholder(R.drawable.ic_load_images)
						.resize(Utils.dpToPx(this, 200.0F), Utils.dpToPx(this, 320.0F))
						.centerCrop()
						.onlyScaleDown()
						.into(wallpaperImageView, new Callback() {
							@Override
							public void onSuccess() {
								// The tag is replaced only after a successful load, so a failed
								// load leaves the previous tag in place.
								WallpaperDataBeans wallpaperDataBeans = new WallpaperDataBeans();
								wallpaperDataBeans.WallpaperLocalUri = uri.toString();
								wallpaperImageView.setTag(wallpaperDataBeans);
							}
							@Override
							public void onError() {
							}
						});

				// After half a second the view is asked to scroll position 0 to the bottom.
				mView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mView.scrollSpecificPositionToBottom(0);
					}
				}, 500);
				break;
		}
	}

	@Override
	public final void setWallpaperData(List list) {
		mView.setData(list, DIYThemeView.WALLPAPER);
	}

	@Override
	public final void setThemeIconData(List list) {
		try {
			// The progress bar is hidden once icon data arrives. Any exception from the lookup is
			// ignored, so setData still runs.
			if (mView.getProgressBar().getVisibility() == View.VISIBLE)
				mView.getProgressBar().setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
		mView.setData(list, DIYThemeView.THEMEICON);
	}

	@Override
	public final void setDecorateData(List list) {
		try {
			if (mView.getProgressBar().getVisibility() == View.VISIBLE)
				mView.getProgressBar().setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
		mView.setData(list, DIYThemeView.DECORATE);
	}

	@Override
	public final void startload() {
		// At step 0 both later tabs get listeners that return true. These consume touches, so the
		// user cannot switch tabs until loadDone resets them.
		if (mState == 0) {
			next.setBackgroundResource(R.drawable.edit_gray_btn);
			next.setClickable(false);
			over.setVisibility(View.GONE);

			icon.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			decorate.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		} else {
			// At the icon step only the forward tab (decorate) is blocked; the wallpaper tab stays
			// usable.
			if (mState == 1) {
				next.setBackgroundResource(R.drawable.edit_gray_btn);
				next.setClickable(false);
				over.setVisibility(View.GONE);
				decorate.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}

			if (mState == 2) {
				over.setBackgroundResource(R.drawable.edit_gray_btn);
				over.setClickable(false);
			}
		}
	}

}
